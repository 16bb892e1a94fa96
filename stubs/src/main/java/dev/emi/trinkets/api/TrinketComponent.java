// Stand-in for Trinkets' TrinketComponent: an entity's trinket inventories by group, then slot name.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.class_1799;

/**
 * A concrete class built from slot types here, whereas Trinkets defines TrinketComponent as an
 * interface.
 */
public final class TrinketComponent {
    private final Map<String, Map<String, TrinketInventory>> inventory = new LinkedHashMap<>();

    TrinketComponent(Iterable<SlotType> slots) {
        for (SlotType slot : slots) {
            inventory.computeIfAbsent(slot.group(), group -> new LinkedHashMap<>()).put(slot.name(), new TrinketInventory(slot));
        }
    }

    public Map<String, Map<String, TrinketInventory>> getInventory() {
        return inventory;
    }

    public void forEach(BiConsumer<SlotReference, class_1799> consumer) {
        for (Map<String, TrinketInventory> group : inventory.values()) {
            for (TrinketInventory slots : group.values()) {
                for (int index = 0; index < slots.method_5439(); index++) consumer.accept(new SlotReference(slots, index), slots.method_5438(index));
            }
        }
    }
}
