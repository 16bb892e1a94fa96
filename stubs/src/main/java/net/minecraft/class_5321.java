// Stand-in for Minecraft's RegistryKey (class_5321): a key such as a dimension id.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
    public class_2960 method_29177() {
        return id;
    }
}
