// Stand-in for Minecraft's LivingEntity (class_1309): health, death, equipment and rotations.
package net.minecraft;

import java.util.List;

public abstract class class_1309 extends class_1297 {
    public float field_6220;
    public float field_6283;
    public float field_6259;
    public float field_6241;
    private float health = 20.0f;
    private boolean dead;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26868("minecraft:generic.max_health", 20.0)
                .method_26868("minecraft:generic.armor", 0.0);
    }

    public float method_6032() {
        return health;
    }

    /** Takes the damage from health; at zero or below the entity dies through method_6078. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (dead) return false;
        health -= amount;
        if (health <= 0) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) {
        dead = true;
        method_16080(source);
    }

    /** Drops what the entity carries when it dies. */
    protected void method_16080(class_1282 source) {
    }

    public Iterable<class_1799> method_5661() {
        return List.of();
    }

    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    protected void method_6087(class_1297 entity) {
    }
}
