// Stand-in for Minecraft's CyclingButtonWidget (class_5676): a press moves to the next value and calls back.
package net.minecraft;

import java.util.List;

public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final class_5679<T> callback;
    private int index;

    private class_5676(int x, int y, int width, int height, class_2561 label, List<T> values, T initial, class_5679<T> callback) {
        super(x, y, width, height, label);
        this.values = values;
        this.index = values.indexOf(initial);
        this.callback = callback;
    }

    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<>(List.of(true, false), initial);
    }

    public T method_32603() {
        return values.get(index);
    }

    /**
     * Always steps forward, while the library's button steps back when Shift is held.
     */
    public void method_25306() {
        index = (index + 1) % values.size();
        callback.onValueChange(this, method_32603());
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    public class_2561 method_25369() {
        return method_32603() instanceof Boolean on ? class_2561.method_43471(on ? "options.on" : "options.off") : message;
    }

    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final List<T> values;
        private final T initial;

        private class_5677(List<T> values, T initial) {
            this.values = values;
            this.initial = initial;
        }

        /**
         * Does nothing here, while the library's builder drops the label from the message.
         */
        public class_5677<T> method_32616() {
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5679<T> callback) {
            return new class_5676<>(x, y, width, height, label, values, initial, callback);
        }
    }
}
