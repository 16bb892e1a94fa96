// Stand-in for Minecraft's VertexConsumerProvider (class_4597); the stand-in renderers paint nothing, so it is only passed on.
package net.minecraft;

public interface class_4597 {}
