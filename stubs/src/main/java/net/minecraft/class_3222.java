// Stand-in for Minecraft's ServerPlayerEntity (class_3222): dies through onDeath, respawns through copyFrom, opens and closes handled screens.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244(this);
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    /** Copies the old player onto this respawned one; the inventory only when the old one is still alive. */
    public void method_14203(class_3222 oldPlayer, boolean alive) {
        for (int slot = 0; alive && slot < method_31548().method_5439(); slot++) {
            method_31548().method_5447(slot, oldPlayer.method_31548().method_5438(slot));
        }
    }

    /** Right-click as the host hands it on: interactAt first, then interact when that passes. */
    public class_1269 interactWith(class_1297 entity) {
        class_243 hit = new class_243(entity.method_23317(), entity.method_23318(), entity.method_23321());
        class_1269 result = entity.method_5664(this, hit, class_1268.field_5808);
        return result != class_1269.field_5811 ? result : method_7287(entity, class_1268.field_5808);
    }

    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_310 client = class_310.clientOf(this);
        if (client != null && handler instanceof class_1707 container) {
            client.method_1507(new class_476(container, method_31548(), factory.method_5476()));
        }
        return OptionalInt.of(syncId);
    }

    public void method_7346() {
        class_1703 handler = field_7512;
        field_7512 = null;
        if (handler == null) return;
        handler.method_7595(this);
        class_310 client = class_310.clientOf(this);
        if (client != null && client.field_1755 instanceof class_476 screen && screen.method_17577() == handler) {
            client.method_1507(null);
        }
    }
}
