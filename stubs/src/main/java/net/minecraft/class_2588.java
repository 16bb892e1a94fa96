// Stand-in for Minecraft's TranslatableTextContent (class_2588): a lang key and its arguments.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class class_2588 implements class_7417 {
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    public Object[] method_11023() {
        return args;
    }

    @Override
    public String resolve() {
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        try {
            // Uses full String.format patterns, where TranslatableTextContent only reads %s, %n$s
            // and %%.
            return String.format(Locale.ROOT, class_2477.translate(key), resolved);
        } catch (IllegalFormatException invalid) {
            return key;
        }
    }
}
