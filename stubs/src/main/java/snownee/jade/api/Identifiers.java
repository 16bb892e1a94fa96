// Stand-in for Jade's Identifiers: ids of the built-in tooltip lines.
package snownee.jade.api;

import net.minecraft.class_2960;

public final class Identifiers {
    public static final class_2960 MC_ENTITY_NAME = new class_2960("minecraft", "entity_name");
    public static final class_2960 MC_ENTITY_HEALTH = new class_2960("minecraft", "entity_health");

    private Identifiers() {}
}
