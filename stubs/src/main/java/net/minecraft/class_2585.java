// Stand-in for Minecraft's literal text content (class_2585).
package net.minecraft;

public record class_2585(String string) implements class_7417 {
    @Override
    public String resolve() {
        return string;
    }
}
