// Stand-in for Minecraft's KeyBinding (class_304): counts presses of its key until they are read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
    /** Every registered key binding. */
    public static final List<class_304> KEYS = new ArrayList<>();

    private final String translationKey;
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    /** The host pressing a key: each binding on that key code counts one press. */
    public static void onKeyPressed(int code) {
        KEYS.stream().filter(key -> key.code == code).forEach(key -> key.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public String method_1431() {
        return translationKey;
    }

    public int code() {
        return code;
    }
}
