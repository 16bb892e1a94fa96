// Stand-in for Minecraft's EntityType (class_1299): a factory and base dimensions.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, 0.6f, 1.8f, "player");
    public static final class_1299<class_1613> field_6137 = new class_1299<>(class_1613::new, 0.6f, 1.99f, "skeleton");

    private final class_4049<T> factory;
    final class_4048 dimensions;
    private final String name;

    private class_1299(class_4049<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.dimensions = class_4048.method_18384(width, height);
        this.name = name;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /**
         * The spawn group is ignored here, unlike Minecraft, which stores it in the type.
         */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The tracking range is dropped here, while Minecraft's builder stores it.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /**
         * The tracking interval is dropped too.
         */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, width, height, name);
        }
    }
}
