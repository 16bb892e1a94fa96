/*
 * Sets up the mod on the common side. It loads the config into the shared static CONFIG, registers
 * the REMAINS entity type with its default attributes and starts history networking. When the
 * trinkets mod is present it hooks the trinket drop rule, and when accessories is present it hands
 * off to AccessoriesCompat. It also clears DeathInventoryCapture's guards when the server stops,
 * and adds a /remains history command that lists the caller's DeathHistoryState entries. CONFIG is
 * loaded first because the trinkets callback reads it.
 */
package com.fenvitra.playerremains;

import com.fenvitra.playerremains.compat.AccessoriesCompat;
import com.fenvitra.playerremains.config.PlayerRemainsConfig;
import com.fenvitra.playerremains.entity.RemainsEntity;
import com.fenvitra.playerremains.history.DeathHistoryState;
import com.fenvitra.playerremains.history.HistoryNetworking;
import com.fenvitra.playerremains.inventory.DeathInventoryCapture;

import dev.emi.trinkets.api.TrinketEnums;
import dev.emi.trinkets.api.event.TrinketDropCallback;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class PlayerRemains implements ModInitializer {
    public static final String MOD_ID = "player_remains";

    /**
     * Live config read by the trinkets callback and replaced as a whole object by the config
     * screen on save. Any code still holding the old reference keeps the old values.
     */
    public static PlayerRemainsConfig CONFIG;
    /**
     * Null until onInitialize assigns it, so anything that registers against it, such as the
     * client renderer, needs this initializer to have run first.
     */
    public static class_1299<RemainsEntity> REMAINS;

    @Override
    public void onInitialize() {
        CONFIG = PlayerRemainsConfig.load();

        // Registers the type as player_remains:remains. It is built from RemainsEntity's
        // constructor with 0.6 by 0.35 dimensions.
        REMAINS = class_2378.method_10230(
                class_7923.field_41177,
                id("remains"),
                class_1299.class_1300.method_5903(RemainsEntity::new, class_1311.field_17715)
                        .method_17687(0.6f, 0.35f)
                        .method_27299(10)
                        .method_27300(10)
                        .method_5905("remains")
        );

        FabricDefaultAttributeRegistry.register(
                REMAINS,
                RemainsEntity.method_26827()
        );

        HistoryNetworking.init();

        // The drop callback is registered only when trinkets is loaded, so without that mod no
        // trinket rule is ever overridden.
        if (FabricLoader.getInstance().isModLoaded("trinkets")) {
            TrinketDropCallback.EVENT.register((rule, stack, reference, entity) -> {
                // On a death being captured with its trinkets, KEEP stops trinkets from dropping the
                // item itself. Every other death keeps whatever rule it was given.
                if (PlayerRemains.CONFIG.captureTrinkets && DeathInventoryCapture.isCapturedDeath(entity)) {
                    return TrinketEnums.DropRule.KEEP;
                }
                return rule;
            });
        }

        // Accessories integration is delegated entirely to AccessoriesCompat and only runs when
        // that mod is loaded.
        if (FabricLoader.getInstance().isModLoaded("accessories")) {
            AccessoriesCompat.init();
        }

        // Guards are cleared on stop so none carry over to the next server started in the same
        // process.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> DeathInventoryCapture.clearGuards());

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("remains")
                        .then(class_2170.method_9247("history")
                                .executes(ctx -> {
                                    // History is looked up by the executing player's id, so each
                                    // player sees only their own deaths.
                                    var entries = DeathHistoryState.get(ctx.getSource().method_9211())
                                            .forPlayer(ctx.getSource().method_9207().method_5667());

                                    if (entries.isEmpty()) {
                                        ctx.getSource().method_9226(
                                                () -> class_2561.method_43471("command.player_remains.history.empty"),
                                                false
                                        );
                                    } else {
                                        // Each entry is sent as its own feedback line, filled with
                                        // its time, dimension and x, y, z in that order.
                                        entries.forEach(entry -> ctx.getSource().method_9226(
                                                () -> class_2561.method_43469(
                                                        "command.player_remains.history.entry",
                                                        entry.time(),
                                                        entry.dimension(),
                                                        entry.x(),
                                                        entry.y(),
                                                        entry.z()
                                                ),
                                                false
                                        ));
                                    }

                                    // The entry count becomes the command result, so an empty
                                    // history yields 0.
                                    return entries.size();
                                })
                        )
        ));
    }

    /**
     * Namespaces a path under MOD_ID; for example, id("remains") gives player_remains:remains.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
