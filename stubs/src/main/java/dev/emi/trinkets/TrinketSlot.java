// Stand-in for Trinkets' TrinketSlot: whether a slot accepts an item.
package dev.emi.trinkets;

import dev.emi.trinkets.api.SlotReference;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

public final class TrinketSlot {
    private TrinketSlot() {}

    public static boolean canInsert(class_1799 stack, SlotReference reference, class_1309 entity) {
        return reference.inventory().getSlotType().accepts().contains(stack.method_7909().toString());
    }
}
