/*
 * Turns a player's current look into a compound tag with the same keys RemainsRenderer reads back:
 * "WidthScale", "HeightScale", a "Textures" list of Value/Signature entries and an "Equipment"
 * list of Slot/Stack entries. For a server player, when the "mca" mod is loaded, it also uses
 * reflection to copy MCA entity data and that mod's own size scales.
 */
package com.fenvitra.playerremains.compat;

import com.mojang.authlib.properties.Property;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;

public final class McaCompat {
    private McaCompat() {}

    public static class_2487 captureAppearance(class_1657 player) {
        class_2487 result = new class_2487();
        // Both scales are the current pose's dimensions divided by 0.6 and 1.8, floored at 0.25.
        // Example: a width of 0.6 gives 1.0 and 0.3 gives 0.5, while 0.1 would give about 0.167
        // and is raised to 0.25.
        result.method_10548("WidthScale", Math.max(
                0.25F,
                player.method_18377(player.method_18376()).field_18067 / 0.6F));
        result.method_10548("HeightScale", Math.max(
                0.25F,
                player.method_18377(player.method_18376()).field_18068 / 1.8F));

        class_2499 textures = new class_2499();
        for (Property property : player.method_7334().getProperties().get("textures")) {
            class_2487 entry = new class_2487();
            entry.method_10582("Value", property.getValue());
            if (property.hasSignature()) {
                entry.method_10582("Signature", property.getSignature());
            }
            textures.add(entry);
        }
        result.method_10566("Textures", textures);

        class_2499 equipment = new class_2499();
        for (class_1304 slot : class_1304.values()) {
            // Empty slots are left out, so the list may be empty.
            if (player.method_6118(slot).method_7960()) {
                continue;
            }
            class_2487 entry = new class_2487();
            entry.method_10582("Slot", slot.method_5923());
            entry.method_10566(
                "Stack",
                player.method_6118(slot).method_7953(new class_2487()));
            equipment.add(entry);
        }
        result.method_10566("Equipment", equipment);

        // MCA data is read only for a server player and only when "mca" is loaded.
        if (player instanceof class_3222 serverPlayer
                && FabricLoader.getInstance().isModLoaded("mca")) {
            captureMca(serverPlayer, result);
        }
        return result;
    }

    /**
     * This overwrites WidthScale and HeightScale with MCA's values, which skip the 0.25 floor.
     */
    private static void captureMca(class_3222 player, class_2487 result) {
        try {
            Class<?> type = Class.forName("fabric.net.conczin.mca.server.world.data.PlayerSaveData");
            Object data = type.getMethod("get", class_3222.class).invoke(null, player);
            result.method_10566(
                "McaData",
                ((class_2487) type.getMethod("getEntityData").invoke(data)).method_10553());
            Object scale = type.getMethod("getDimensionsScale").invoke(data);
            result.method_10548(
                "WidthScale",
                ((Number) scale.getClass().getMethod("width").invoke(scale)).floatValue());
            result.method_10548(
                "HeightScale",
                ((Number) scale.getClass().getMethod("height").invoke(scale)).floatValue());
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
