// Stand-in for Trinkets' TrinketsApi: every living entity gets the registered slot types; on death each trinket
// drops unless TrinketDropCallback answers KEEP (or DESTROY, which empties the slot).
package dev.emi.trinkets.api;

import dev.emi.trinkets.api.event.TrinketDropCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

public final class TrinketsApi {
    public static final List<SlotType> SLOTS = new ArrayList<>();
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    private TrinketsApi() {}

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.of(COMPONENTS.computeIfAbsent(entity, ignored -> new TrinketComponent(SLOTS)));
    }

    public static void dropOnDeath(class_1309 entity) {
        getTrinketComponent(entity).get().forEach((reference, stack) -> {
            if (stack.method_7960()) return;
            // Starts at DEFAULT, and DEFAULT drops; Trinkets starts from the item's own rule and
            // resolves DEFAULT by slot type, keepInventory and Curse of Vanishing.
            TrinketEnums.DropRule rule = TrinketEnums.DropRule.DEFAULT;
            for (TrinketDropCallback callback : TrinketDropCallback.EVENT.listeners()) rule = callback.drop(rule, stack, reference, entity);
            if (rule == TrinketEnums.DropRule.KEEP) return;
            if (rule != TrinketEnums.DropRule.DESTROY) entity.method_5775(stack);
            reference.inventory().method_5447(reference.index(), class_1799.field_8037);
        });
    }
}
