/*
 * Wires the client side: it registers RemainsRenderer for REMAINS, starts HistoryClient and adds a
 * retrieve-all button to matching container screens. The button is added only when the screen's
 * title is translatable content whose key is one of the two remains keys. It is positioned from
 * the scaled screen size, assuming a 176 by 222 container background. Clicking it passes the open
 * handler's field_7763 and button id 0 to client.field_1761.
 */
package com.fenvitra.playerremains.client;

import com.fenvitra.playerremains.PlayerRemains;
import com.fenvitra.playerremains.client.history.HistoryClient;
import com.fenvitra.playerremains.client.render.RemainsRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_476;
import net.minecraft.class_7417;

public final class PlayerRemainsClient implements ClientModInitializer {
    /**
     * Size of the container background the button is laid out against; if the remains screen used
     * another size, the button would no longer sit on it.
     */
    private static final int CONTAINER_WIDTH = 176;
    private static final int CONTAINER_HEIGHT = 222;
    private static final int TRANSFER_BUTTON_WIDTH = 82;
    private static final int TRANSFER_BUTTON_HEIGHT = 12;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(PlayerRemains.REMAINS, RemainsRenderer::new);
        HistoryClient.init();

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_476 containerScreen)) {
                return;
            }

            class_7417 title = screen.method_25440().method_10851();
            // Titles whose content is not translatable have no key to compare, so they are
            // skipped.
            if (!(title instanceof class_2588 translated)) {
                return;
            }

            // Only remains containers get the retrieve-all button
            String titleKey = translated.method_11022();
            if (!titleKey.equals("entity.player_remains.remains")
                    && !titleKey.equals("entity.player_remains.skeleton_remains")) {
                return;
            }

            // Centres the 176 by 222 background. On a 480 by 270 screen, guiX is 152 and guiY is
            // 24, which puts the button at (239, 151) with its right edge 7 pixels inside the
            // background.
            int guiX = (scaledWidth - CONTAINER_WIDTH) / 2;
            int guiY = (scaledHeight - CONTAINER_HEIGHT) / 2;
            int buttonX = guiX + CONTAINER_WIDTH - TRANSFER_BUTTON_WIDTH - 7;
            int buttonY = guiY + 127;

            class_4185 transferButton = class_4185.method_46430(class_2561.method_43471("screen.player_remains.retrieve_all"), button -> {
                        // Nothing is sent while field_1761 is null.
                        if (client.field_1761 == null) {
                            return;
                        }

                        // Sends the handler's field_7763 with button id 0; what id 0 does is
                        // decided on the receiving side.
                        client.field_1761.method_2900(containerScreen.method_17577().field_7763, 0);
                    })
                    .method_46434(buttonX, buttonY, TRANSFER_BUTTON_WIDTH, TRANSFER_BUTTON_HEIGHT)
                    .method_46431();

            Screens.getButtons(screen).add(transferButton);
        });
    }
}
