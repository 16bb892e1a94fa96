// Stand-in for Minecraft's NbtList (class_2499): a list of NBT values.
package net.minecraft;

import java.util.ArrayList;

/**
 * Unlike NbtList, elements of mixed kinds are accepted without a check.
 */
public final class class_2499 extends ArrayList<Object> {
    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < size(); i++) out.append(i > 0 ? "," : "").append(class_2487.write(get(i)));
        return out.append(']').toString();
    }
}
