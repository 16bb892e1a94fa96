// Stand-in for Minecraft's World (class_1937): entities, time, a flat solid ground, a map of fluid blocks and dropped stacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_3610> fluids = new HashMap<>();
    /** Stacks dropped into the world, for a run to read. */
    public final List<class_1799> droppedStacks = new ArrayList<>();
    /** Top of the flat solid ground; negative infinity for none. */
    public double groundY = 64;
    private long time;

    protected class_1937(class_2960 dimension, boolean client) {
        this.key = new class_5321<>(dimension);
        this.field_9236 = client;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8510() {
        return time;
    }

    public int method_31607() {
        return -64;
    }

    double groundHeight(double x, double z) {
        return groundY;
    }

    public void setFluid(class_2338 pos, class_3610 state) {
        fluids.put(pos, state);
    }

    public class_3610 method_8316(class_2338 pos) {
        return fluids.getOrDefault(pos, class_3610.EMPTY);
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    void dropStack(class_1297 entity, class_1799 stack) {
        droppedStacks.add(stack.method_7972());
    }

    /** One tick: time moves on, every entity ticks, removed ones leave the world. */
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
