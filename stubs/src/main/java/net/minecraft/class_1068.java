// Stand-in for Minecraft's DefaultSkinHelper (class_1068): one of two default skins, chosen by the UUID.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private class_1068() {}

    public static class_2960 method_4648(UUID uuid) {
        return new class_2960("minecraft", "textures/entity/player/" + ((uuid.hashCode() & 1) == 0 ? "wide/steve" : "slim/alex") + ".png");
    }
}
