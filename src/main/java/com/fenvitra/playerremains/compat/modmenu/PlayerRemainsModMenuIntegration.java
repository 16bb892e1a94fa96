/*
 * Gives Mod Menu a factory that builds a new PlayerRemainsConfigScreen through its constructor
 * whenever the config screen is requested.
 */
package com.fenvitra.playerremains.compat.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.fenvitra.playerremains.client.config.PlayerRemainsConfigScreen;

public final class PlayerRemainsModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PlayerRemainsConfigScreen::new;
    }
}
