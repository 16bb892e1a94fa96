/*
 * Holds one stack together with where it came from: an inventory type constant, a group, a slot
 * type, a slot index and a cosmetic flag. The factory methods fill these fields for each origin.
 * withStack swaps the stack but keeps the origin. writeNbt and fromNbt round-trip the record
 * through a compound using the same six keys.
 */
package com.fenvitra.playerremains.inventory;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

public record StoredItem(
    class_1799 stack,
    String inventoryType,
    String group,
    String slotType,
    int slot,
    boolean cosmetic
) {
    public static final String VANILLA = "vanilla";
    public static final String TRINKETS = "trinkets";
    public static final String ACCESSORIES = "accessories";
    public static final String UNASSIGNED = "unassigned";

    /**
     * Null strings are normalised here, so the accessors and writeNbt see UNASSIGNED or an empty
     * string instead of null. A null stack throws at the method_7972 call.
     */
    public StoredItem {
        stack = stack.method_7972();
        inventoryType = inventoryType == null ? UNASSIGNED : inventoryType;
        group = group == null ? "" : group;
        slotType = slotType == null ? "" : slotType;
    }

    public static StoredItem vanilla(class_1799 stack, int slot) {
        return new StoredItem(stack, VANILLA, "", "", slot, false);
    }

    public static StoredItem trinket(class_1799 stack, String group, String slotType, int slot) {
        return new StoredItem(stack, TRINKETS, group, slotType, slot, false);
    }

    /**
     * The container name is stored in the group field, and slotType stays empty.
     */
    public static StoredItem accessory(class_1799 stack, String container, int slot, boolean cosmetic) {
        return new StoredItem(stack, ACCESSORIES, container, "", slot, cosmetic);
    }

    public static StoredItem unassigned(class_1799 stack) {
        return new StoredItem(stack, UNASSIGNED, "", "", -1, false);
    }

    public StoredItem withStack(class_1799 newStack) {
        return new StoredItem(newStack, inventoryType, group, slotType, slot, cosmetic);
    }

    /**
     * Both a known type and a non-negative slot are needed. For example, trinket(stack, "hand",
     * "ring", 3) yields true, while unassigned always stores -1 and yields false.
     */
    public boolean hasOrigin() {
        return !inventoryType.equals(UNASSIGNED) && slot >= 0;
    }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("Stack", stack.method_7953(new class_2487()));
        nbt.method_10582("InventoryType", inventoryType);
        nbt.method_10582("Group", group);
        nbt.method_10582("SlotType", slotType);
        nbt.method_10569("Slot", slot);
        nbt.method_10556("Cosmetic", cosmetic);
        return nbt;
    }

    /**
     * Missing keys fall back to the same defaults the unassigned factory uses. So a compound
     * holding only Stack reads back with slot -1, and hasOrigin returns false.
     */
    public static StoredItem fromNbt(class_2487 nbt) {
        // 10 is the NBT compound tag type
        if (nbt.method_10573("Stack", 10)) {
            return new StoredItem(
                class_1799.method_7915(nbt.method_10562("Stack")),
                nbt.method_10545("InventoryType") ? nbt.method_10558("InventoryType") : UNASSIGNED,
                nbt.method_10545("Group") ? nbt.method_10558("Group") : "",
                nbt.method_10545("SlotType") ? nbt.method_10558("SlotType") : "",
                nbt.method_10545("Slot") ? nbt.method_10550("Slot") : -1,
                nbt.method_10577("Cosmetic")
            );
        }

        // Fallback for entries stored as a bare item stack without origin data.
        return unassigned(class_1799.method_7915(nbt));
    }
}
