// Stand-in for Minecraft's Slot (class_1735): one slot of an inventory shown in a screen handler.
package net.minecraft;

public final class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /** Takes up to amount items out, as the host does when a player takes them: the slot is set and marked dirty. */
    public class_1799 method_7671(int amount) {
        class_1799 stack = method_7677();
        int taken = Math.min(amount, stack.method_7947());
        class_1799 rest = stack.method_7972();
        rest.method_7939(stack.method_7947() - taken);
        field_7871.method_5447(index, rest.method_7960() ? class_1799.field_8037 : rest);
        field_7871.method_5431();
        return new class_1799(stack.method_7909(), taken);
    }
}
