// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the value kinds tracked data can hold.
package net.minecraft;

public final class class_2943<T> {
    public static final class_2943<String> field_13326 = new class_2943<>();
    public static final class_2943<Boolean> field_13323 = new class_2943<>();

    private class_2943() {}
}
