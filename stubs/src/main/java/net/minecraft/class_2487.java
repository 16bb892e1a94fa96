// Stand-in for Minecraft's NbtCompound (class_2487): named values, written as SNBT by toString.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class class_2487 {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10566(String key, Object element) {
        // Takes any object and returns nothing, where NbtCompound.put takes an NbtElement and
        // returns the value it replaced.
        values.put(key, element);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_25927(String key, UUID uuid) {
        values.put(key, new int[] {(int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(),
                (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()});
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /** Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array, 99 any number. */
    public boolean method_10573(String key, int type) {
        int actual = typeOf(values.get(key));
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof class_2499) return 9;
        if (value instanceof class_2487) return 10;
        if (value instanceof int[]) return 11;
        return 0;
    }

    private Number number(String key) {
        return values.get(key) instanceof Number number ? number : 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public UUID method_25926(String key) {
        // A missing or malformed value is read as four zero ints, where NbtCompound.getUuid throws
        // IllegalArgumentException.
        int[] parts = values.get(key) instanceof int[] array && array.length == 4 ? array : new int[4];
        return new UUID((long) parts[0] << 32 | parts[1] & 0xFFFFFFFFL, (long) parts[2] << 32 | parts[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && (list.isEmpty() || typeOf(list.get(0)) == type)) return list;
        return new class_2499();
    }

    public class_2487 method_10553() {
        // Copies by writing and re-parsing SNBT, so only values class_2522 can read come back.
        return class_2522.method_10718(toString());
    }

    @Override
    public boolean equals(Object other) {
        // Compares SNBT text, so entry order counts here, unlike NbtCompound, whose equality
        // ignores order.
        return other instanceof class_2487 compound && compound.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (out.length() > 1) out.append(',');
            out.append(quote(entry.getKey())).append(':').append(write(entry.getValue()));
        }
        return out.append('}').toString();
    }

    static String write(Object value) {
        if (value instanceof String text) return quote(text);
        if (value instanceof Byte b) return b + "b";
        if (value instanceof Long l) return l + "L";
        if (value instanceof Float f) return f + "f";
        if (value instanceof Double d) return d + "d";
        if (value instanceof int[] array) {
            StringBuilder out = new StringBuilder("[I;");
            for (int i = 0; i < array.length; i++) out.append(i > 0 ? "," : "").append(array[i]);
            return out.append(']').toString();
        }
        return String.valueOf(value);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
