// Stand-in for Minecraft's PersistentState (class_18): world data that is written out when marked dirty.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt);

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }

    void saved() {
        dirty = false;
    }
}
