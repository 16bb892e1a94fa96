// Stand-in for Minecraft's DamageSource (class_1282): what dealt the damage.
package net.minecraft;

public record class_1282(String name) {}
