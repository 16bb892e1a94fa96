// Stand-in for Mod Menu's ModMenuApi (the modmenu entrypoint type), and Mod Menu opening a mod's config screen.
package com.terraformersmc.modmenu.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_310;
import net.minecraft.class_437;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }

    /** Mod Menu's config button: the first modmenu entrypoint's screen over the parent. */
    static class_437 openConfigScreen(class_437 parent) {
        class_437 screen = FabricLoaderImpl.INSTANCE.getEntrypoints("modmenu", ModMenuApi.class).get(0)
                .getModConfigScreenFactory().create(parent);
        class_310.method_1551().method_1507(screen);
        return screen;
    }
}
