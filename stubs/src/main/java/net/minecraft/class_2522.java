// Stand-in for Minecraft's StringNbtReader (class_2522): parses the SNBT that class_2487.toString writes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String text;
    private int pos;

    private class_2522(String text) {
        this.text = text;
    }

    public static class_2487 method_10718(String snbt) {
        class_2522 reader = new class_2522(snbt.trim());
        if (!(reader.value() instanceof class_2487 compound) || reader.pos != reader.text.length()) {
            throw new IllegalArgumentException("Not an SNBT compound: " + snbt);
        }
        return compound;
    }

    private char peek() {
        if (pos >= text.length()) throw new IllegalArgumentException("Unexpected end of SNBT");
        return text.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw new IllegalArgumentException("Expected '" + c + "' at " + pos + " in " + text);
        pos++;
    }

    /**
     * Reads only what class_2487.toString writes: double-quoted keys and strings, int arrays, and
     * numbers suffixed b, L, f or d or else parsed as int; StringNbtReader also takes bare keys
     * and words, single quotes, shorts, booleans and [B; or [L; arrays.
     */
    private Object value() {
        char c = peek();
        if (c == '{') {
            pos++;
            class_2487 compound = new class_2487();
            while (peek() != '}') {
                String key = string();
                expect(':');
                compound.values.put(key, value());
                if (peek() == ',') pos++;
            }
            pos++;
            return compound;
        }
        if (c == '"') return string();
        if (text.startsWith("[I;", pos)) {
            pos += 3;
            List<Integer> ints = new ArrayList<>();
            while (peek() != ']') {
                ints.add(((Number) value()).intValue());
                if (peek() == ',') pos++;
            }
            pos++;
            return ints.stream().mapToInt(Integer::intValue).toArray();
        }
        if (c == '[') {
            pos++;
            class_2499 list = new class_2499();
            while (peek() != ']') {
                list.add(value());
                if (peek() == ',') pos++;
            }
            pos++;
            return list;
        }
        int start = pos;
        while (pos < text.length() && "-+.0123456789eE".indexOf(text.charAt(pos)) >= 0) pos++;
        String number = text.substring(start, pos);
        char suffix = pos < text.length() ? text.charAt(pos) : ' ';
        switch (suffix) {
            case 'b': pos++; return Byte.parseByte(number);
            case 'L': pos++; return Long.parseLong(number);
            case 'f': pos++; return Float.parseFloat(number);
            case 'd': pos++; return Double.parseDouble(number);
            default: return Integer.parseInt(number);
        }
    }

    private String string() {
        expect('"');
        StringBuilder out = new StringBuilder();
        while (peek() != '"') {
            char c = text.charAt(pos++);
            out.append(c == '\\' ? text.charAt(pos++) : c);
        }
        pos++;
        return out.toString();
    }
}
