// Stand-in for Minecraft's TextRenderer (class_327); the stand-in DrawContext paints text itself, so it is only passed on.
package net.minecraft;

public final class class_327 {}
