// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's loopback connection to its server player.
package net.minecraft;

import java.util.UUID;

public final class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }

    /** The player list entry of a player on the connected server, or null. */
    public class_640 method_2871(UUID uuid) {
        return player.method_5682().method_30002().method_18456().stream()
                .filter(other -> other.method_5667().equals(uuid)).findFirst()
                .map(other -> new class_640(other.method_7334())).orElse(null);
    }
}
