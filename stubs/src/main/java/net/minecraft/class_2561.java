// Stand-in for Minecraft's Text (class_2561): literal or translatable content with an optional colour.
package net.minecraft;

public class class_2561 {
    private final class_7417 content;
    private class_124 formatting;

    protected class_2561(class_7417 content) {
        this.content = content;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(new class_2585(literal));
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(new class_2588(key));
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(new class_2588(key, args));
    }

    public class_7417 method_10851() {
        return content;
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 formatting() {
        return formatting;
    }

    /** The text as a person reads it, with translations from the lang files. */
    public String getString() {
        return content.resolve();
    }

    @Override
    public String toString() {
        return getString();
    }
}
