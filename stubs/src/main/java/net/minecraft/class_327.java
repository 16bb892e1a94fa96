// Stand-in for Minecraft's TextRenderer (class_327): fixed-width glyphs, 6 pixels wide and 9 high.
package net.minecraft;

public final class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
