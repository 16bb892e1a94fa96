/*
 * Answers a client's history request on REQUEST by sending that same player's death entries back
 * on RESPONSE. init registers the receiver, and the handler moves onto the server thread with
 * server.execute before reading DeathHistoryState. The reply is a count followed by each entry's
 * fields in a fixed order that the reading side has to mirror.
 */
package com.fenvitra.playerremains.history;

import com.fenvitra.playerremains.PlayerRemains;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class HistoryNetworking {
    public static final class_2960 REQUEST = PlayerRemains.id("history_request");
    public static final class_2960 RESPONSE = PlayerRemains.id("history_response");
    private HistoryNetworking() {}

    public static void init() {
        // The incoming buffer is never read; only the sender's own uuid picks the entries, so a
        // player only receives their own history.
        ServerPlayNetworking.registerGlobalReceiver(REQUEST, (server, player, handler, buf, sender) -> server.execute(() -> {
            List<DeathHistoryState.Entry> entries = DeathHistoryState.get(server).forPlayer(player.method_5667());
            // Layout: entry count, then per entry name, dimension, x, y, z, time, item count and
            // the stacks, newest entry first.
            class_2540 out = PacketByteBufs.create(); out.method_10804(entries.size());
            for (DeathHistoryState.Entry entry : entries) {
                out.method_10814(entry.name()); out.method_10814(entry.dimension()); out.writeInt(entry.x()); out.writeInt(entry.y()); out.writeInt(entry.z()); out.writeLong(entry.time());
                out.method_10804(entry.items().size()); for (class_1799 stack : entry.items()) out.method_10793(stack);
            }
            ServerPlayNetworking.send(player, RESPONSE, out);
        }));
    }
}
