// Stand-in for Fabric API's ServerPlayNetworking: receivers by channel, and sending to the client connected as a player (loopback).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = class_310.clientOf(player);
        // With no client found the packet silently vanishes, and one that is found gets it
        // synchronously; Fabric API queues it on the player's connection instead.
        if (client != null) ClientPlayNetworking.receive(client, channel, buf);
    }

    /** A packet from the player's client arrives on the server. */
    public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null) throw new IllegalStateException("No server receiver for " + channel);
        handler.receive(player.method_5682(), player, player.field_13987, buf, (id, answer) -> send(player, id, answer));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
