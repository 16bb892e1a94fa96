// Stand-in for Minecraft's TrackedData (class_2940): one key of a data tracker.
package net.minecraft;

public final class class_2940<T> {
    private static int nextId;
    private final int id = nextId++;

    @Override
    public String toString() {
        return "TrackedData#" + id;
    }
}
