// Stand-in for Minecraft's SkeletonEntityModel (class_606): the head and hat parts.
package net.minecraft;

public final class class_606<T extends class_1547> {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3394 = new class_630();
}
