// Stand-in for Trinkets' TrinketInventory: the slots of one slot type.
package dev.emi.trinkets.api;

import net.minecraft.class_1277;

public final class TrinketInventory extends class_1277 {
    private final SlotType slotType;
    /** Set by markUpdate, for the component to sync. */
    public boolean updated;

    public TrinketInventory(SlotType slotType) {
        super(slotType.amount());
        this.slotType = slotType;
    }

    public SlotType getSlotType() {
        return slotType;
    }

    public void markUpdate() {
        updated = true;
    }
}
