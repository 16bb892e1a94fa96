// Stand-in for Minecraft's EquipmentSlot (class_1304): each slot with its name and its player inventory slot.
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand", -1),
    field_6171("offhand", 40),
    field_6166("feet", 36),
    field_6172("legs", 37),
    field_6174("chest", 38),
    field_6169("head", 39);

    private final String name;
    final int inventorySlot;

    class_1304(String name, int inventorySlot) {
        this.name = name;
        this.inventorySlot = inventorySlot;
    }

    public String method_5923() {
        return name;
    }

    /** Null for a name no slot has. */
    public static class_1304 method_5924(String name) {
        for (class_1304 slot : values()) {
            if (slot.name.equals(name)) return slot;
        }
        return null;
    }
}
