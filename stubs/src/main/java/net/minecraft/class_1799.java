// Stand-in for Minecraft's ItemStack (class_1799): an item and a count, at most 64.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799(String itemId, int count) {
        this(class_1792.of(itemId), count);
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    /**
     * This is fixed at 64, while Minecraft uses the item's own limit, such as 16 or 1.
     */
    public int method_7914() {
        return 64;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", method_7960() ? "minecraft:air" : item.toString());
        nbt.method_10566("Count", (byte) method_7947());
        return nbt;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        String id = nbt.method_10558("id");
        return id.isEmpty() || id.equals("minecraft:air") ? field_8037 : new class_1799(id, nbt.method_10550("Count"));
    }

    @Override
    public String toString() {
        return method_7947() + " " + (method_7960() ? "minecraft:air" : item);
    }
}
