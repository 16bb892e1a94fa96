// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows of 9 container slots, then the player's 36.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.inventory = inventory;
        for (int slot = 0; slot < rows * 9; slot++) field_7761.add(new class_1735(inventory, slot));
        for (int slot = 0; slot < 36; slot++) field_7761.add(new class_1735(playerInventory, slot));
    }

    public class_1263 method_7629() {
        return inventory;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // This is always true, where Minecraft asks the inventory's canPlayerUse.
        return true;
    }
}
