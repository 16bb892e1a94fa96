// Stand-in for Minecraft's TextContent (class_7417): what a text says, resolved to a plain string.
package net.minecraft;

public interface class_7417 {
    String resolve();
}
