// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour (36-39) and the offhand (40).
package net.minecraft;

public final class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(41);
        this.field_7546 = player;
    }

    /** Fills stacks of the same item up to 64, then empty main slots; shrinks the given stack by what fit. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < 36 && !stack.method_7960(); slot++) {
                class_1799 present = method_5438(slot);
                boolean fits = pass == 0
                        ? !present.method_7960() && present.method_7909() == stack.method_7909() && present.method_7947() < present.method_7914()
                        : present.method_7960();
                if (!fits) continue;
                int moved = Math.min(stack.method_7947(), stack.method_7914() - present.method_7947());
                if (present.method_7960()) method_5447(slot, new class_1799(stack.method_7909(), moved));
                else present.method_7939(present.method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        return stack.method_7960();
    }
}
