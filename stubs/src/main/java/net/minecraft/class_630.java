// Stand-in for Minecraft's ModelPart (class_630): a part's x, y and z scales.
package net.minecraft;

public final class class_630 {
    public float field_37938 = 1.0f;
    public float field_37939 = 1.0f;
    public float field_37940 = 1.0f;
}
