/*
 * Registers a key binding that requests death history from the server, and a receiver that turns
 * the reply into a DeathHistoryScreen. Each press sends an empty REQUEST packet. The RESPONSE
 * reader expects a count followed by that many entries, each with its fields in a fixed order and
 * then its own stack count and stacks; the sender must write them in exactly that order.
 */
package com.fenvitra.playerremains.client.history;

import com.fenvitra.playerremains.history.HistoryNetworking;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class HistoryClient {
    private HistoryClient() {
    }

    public static void init() {
        // Default key code 85 is the U key
        class_304 key = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.player_remains.history",
                class_3675.class_307.field_1668,
                85,
                "category.player_remains"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop drains every press queued since the last tick, so each press sends
            // its own request.
            while (key.method_1436()) {
                // The request is sent only when method_1562 returns non-null; otherwise the press
                // is consumed and dropped.
                if (client.method_1562() != null) {
                    ClientPlayNetworking.send(HistoryNetworking.REQUEST, PacketByteBufs.empty());
                }
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(HistoryNetworking.RESPONSE, (client, handler, buf, responseSender) -> {
            int count = buf.method_10816();
            // The whole list is parsed inside the receiver callback before anything else runs,
            // because the buffer is read there.
            List<ClientDeathEntry> entries = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                String name = buf.method_19772();
                String dimension = buf.method_19772();
                int x = buf.readInt();
                int y = buf.readInt();
                int z = buf.readInt();
                long time = buf.readLong();
                int itemCount = buf.method_10816();
                List<class_1799> items = new ArrayList<>();
                for (int j = 0; j < itemCount; j++) {
                    items.add(buf.method_10819());
                }
                entries.add(new ClientDeathEntry(name, dimension, x, y, z, time, items));
            }
            // Screen creation is deferred through client.execute, and the lambda captures only the
            // finished list, not the buffer.
            client.execute(() -> client.method_1507(new DeathHistoryScreen(entries)));
        });
    }
}
