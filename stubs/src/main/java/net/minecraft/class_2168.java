// Stand-in for Minecraft's ServerCommandSource (class_2168): the server and the player running a command.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_9207() {
        return player;
    }

    /** Feedback goes to the player's messages. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_7353(feedback.get(), false);
    }
}
