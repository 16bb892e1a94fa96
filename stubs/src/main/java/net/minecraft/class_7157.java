// Stand-in for Minecraft's CommandRegistryAccess (class_7157); the mod only passes it on.
package net.minecraft;

public final class class_7157 {}
