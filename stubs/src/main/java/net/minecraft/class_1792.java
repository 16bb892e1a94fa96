// Stand-in for Minecraft's Item (class_1792): an item known by its id; of(id) registers it on first use.
package net.minecraft;

public final class class_1792 {
    private class_1792() {}

    public static class_1792 of(String id) {
        class_2960 key = new class_2960(id);
        class_1792 item = class_7923.field_41178.method_10223(key);
        return item != null ? item : class_2378.method_10230(class_7923.field_41178, key, new class_1792());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
