/*
 * Copies the MCA appearance data stored on a remains entity into the client-side record for a
 * player. It acts only when the appearance NBT holds a McaData compound and MCAClient's static
 * playerData map has no entry for the player's UUID. In that case it creates a male villager
 * through MCA's entity registry in the current client world, loads the stored compound into it,
 * and registers it through addPlayerData. Every MCA type and member is reached by reflection, so a
 * missing class, field or method ends the call without an error.
 */
package com.fenvitra.playerremains.compat.client;

import com.fenvitra.playerremains.entity.RemainsEntity;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_745;

public final class McaClientCompat {
    private McaClientCompat() {
    }

    public static void apply(RemainsEntity remains, class_745 player) {
        class_2487 appearance = remains.appearance();
        if (!appearance.method_10545("McaData")) {
            return;
        }

        try {
            Class<?> clientType = Class.forName("fabric.net.conczin.mca.MCAClient");
            @SuppressWarnings("unchecked")
            Map<UUID, Object> playerData = (Map<UUID, Object>) clientType.getField("playerData").get(null);

            // An existing entry for this UUID is left untouched and is never replaced.
            if (playerData.containsKey(player.method_5667())) {
                return;
            }

            Class<?> entitiesType = Class.forName("fabric.net.conczin.mca.entity.EntitiesMCA");
            Object registryRef = entitiesType.getField("MALE_VILLAGER").get(null);
            Object entityType = registryRef.getClass().getMethod("get").invoke(registryRef);
            Object villager = entityType.getClass()
                    .getMethod("create", class_1937.class)
                    .invoke(entityType, class_310.method_1551().field_1687);

            if (villager == null) {
                return;
            }

            villager.getClass()
                    .getMethod("readCustomDataFromNbt", class_2487.class)
                    .invoke(villager, appearance.method_10562("McaData"));

            // The last public addPlayerData with exactly two parameters is used; if none matches,
            // the villager is built but nothing is registered.
            Method add = null;
            for (Method method : clientType.getMethods()) {
                if (method.getName().equals("addPlayerData") && method.getParameterCount() == 2) {
                    add = method;
                }
            }

            if (add != null) {
                add.invoke(null, player.method_5667(), villager);
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
