// Stand-in for Minecraft's ScreenHandler (class_1703): the slots a screen shows, known by a sync id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public void method_7595(class_1657 player) {
    }

    /** Nothing to send: the stand-in client reads the same slots. */
    public void method_7623() {
    }
}
