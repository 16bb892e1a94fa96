/*
 * Tests the mod's configuration: how it loads from player-remains.json in the config directory,
 * and how the Mod Menu screen edits a draft copy that only Done makes live. Before each test, the
 * live config, the file bytes and whether the directory existed are saved. The test then starts
 * with a fresh PlayerRemainsConfig and no file, and afterwards all three are put back, so the real
 * config directory ends as it began. The screens are driven through their widgets: toggles() and
 * fields() pick widgets by type in the order the screen added them, and press() clicks one.
 */
package com.fenvitra.playerremains;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvitra.playerremains.config.PlayerRemainsConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * Configs are compared as pretty-printed JSON text, field by field. Comparing that text with
     * the file also requires the mod to write the same pretty-printed form.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("player-remains.json");
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};
    private boolean dirExisted;
    private byte[] fileBefore;
    private PlayerRemainsConfig liveBefore;
    private class_310 client;

    @BeforeEach
    void keepConfigDir() throws Exception {
        dirExisted = Files.isDirectory(file.getParent());
        // null records that no file existed, so restoreConfigDir deletes any file the test wrote
        // instead of rewriting old bytes.
        fileBefore = Files.exists(file) ? Files.readAllBytes(file) : null;
        client = class_310.method_1551();
        liveBefore = PlayerRemains.CONFIG;
        PlayerRemains.CONFIG = new PlayerRemainsConfig();
        // With the file gone, every test begins from the missing-file case.
        Files.deleteIfExists(file);
    }

    @AfterEach
    void restoreConfigDir() throws Exception {
        // Closes any screen a test left open, so the next test starts with no screen.
        client.method_1507(null);
        PlayerRemains.CONFIG = liveBefore;
        if (fileBefore != null) Files.write(file, fileBefore);
        else Files.deleteIfExists(file);
        // The directory is removed only when the tests created it.
        if (!dirExisted) Files.deleteIfExists(file.getParent());
    }

    private static void press(class_437 screen, class_339 widget) {
        // Clicks with button 0 one pixel inside the widget's top-left corner, so the click falls
        // within its bounds whatever its size.
        screen.method_25402(widget.method_46426() + 1, widget.method_46427() + 1, 0);
    }

    /** In row order: skeleton on, expiration on, owner only, capture trinkets, remove empty. */
    private static List<class_5676<?>> toggles(class_437 screen) {
        return screen.children.stream().filter(class_5676.class::isInstance).<class_5676<?>>map(w -> (class_5676<?>) w).toList();
    }

    /** In row order: skeleton seconds, lifetime minutes, protection seconds, separation. */
    private static List<class_342> fields(class_437 screen) {
        return screen.children.stream().filter(class_342.class::isInstance).map(class_342.class::cast).toList();
    }

    @Test
    void modMenuScreenEditsADraftThatDoneSavesAndMakesLive() throws Exception {
        PlayerRemainsConfig live = PlayerRemains.CONFIG;
        class_437 screen = ModMenuApi.openConfigScreen(parent);
        assertSame(screen, client.field_1755);

        // Toggle index 2 is owner only, so this click turns ownerOnly off in the draft.
        press(screen, toggles(screen).get(2));
        class_342 seconds = fields(screen).get(0);
        // The field is cleared first so that "120" replaces the old value rather than adding to
        // it. The typed digits are accepted, while 'x' in the lifetime field returns false, so
        // letters are rejected.
        seconds.method_1852("");
        for (char c : "120".toCharArray()) assertTrue(seconds.method_25400(c, 0));
        assertFalse(fields(screen).get(1).method_25400('x', 0));
        // Edits so far changed only the draft, and the live object still has ownerOnly true.
        assertTrue(live.ownerOnly);
        TestHost.press(screen, "Done");

        assertSame(parent, client.field_1755);
        PlayerRemainsConfig saved = GSON.fromJson(Files.readString(file), PlayerRemainsConfig.class);
        for (PlayerRemainsConfig config : List.of(saved, PlayerRemains.CONFIG)) {
            assertFalse(config.ownerOnly);
            assertEquals(120, config.skeletonTransformationSeconds);
            // The lifetime was not edited, so it keeps its default of 60 in both the file and the
            // live config.
            assertEquals(60, config.remainsLifetimeMinutes);
        }
        // Done installs a new object and leaves the old one untouched, as the next line confirms.
        assertNotSame(live, PlayerRemains.CONFIG);
        assertTrue(live.ownerOnly);
    }

    @Test
    void loadGivesDefaultsForAMissingOrEmptyFileAndClampsAndWritesBackValues() throws Exception {
        String defaults = GSON.toJson(new PlayerRemainsConfig());
        // With no file, load returns the defaults and also writes them out, which the next line
        // checks.
        assertEquals(defaults, GSON.toJson(PlayerRemainsConfig.load()));
        assertEquals(defaults, Files.readString(file));

        // An empty file is read as the defaults too, not as an error.
        Files.writeString(file, "");
        assertEquals(defaults, GSON.toJson(PlayerRemainsConfig.load()));

        // ownerOnly is missing; with expiration on, a lifetime of 0 falls back to 60.
        Files.writeString(file, "{\"ownerProtectionSeconds\": -5, \"skeletonTransformationSeconds\": 9999999,"
                + " \"remainsExpirationEnabled\": true, \"remainsLifetimeMinutes\": 0, \"remainsSeparationDistance\": 99}");
        PlayerRemainsConfig expected = new PlayerRemainsConfig();
        // Expected after clamping: -5 rises to 0, 9999999 falls to 604800 and a separation of 99
        // falls to 16.0. ownerOnly, being absent, keeps its default.
        expected.ownerProtectionSeconds = 0;
        expected.skeletonTransformationSeconds = 604800;
        expected.remainsExpirationEnabled = true;
        expected.remainsLifetimeMinutes = 60;
        expected.remainsSeparationDistance = 16.0;
        assertEquals(GSON.toJson(expected), GSON.toJson(PlayerRemainsConfig.load()));
        // The clamped values are also written back, so the file now holds the corrected form.
        assertEquals(GSON.toJson(expected), Files.readString(file));
    }

    @Test
    void defaultsThenCancelLeavesFileAndLiveConfig() throws Exception {
        // The live config is saved to the file first, so the file bytes can be compared after
        // Cancel.
        PlayerRemainsConfig live = new PlayerRemainsConfig();
        live.ownerOnly = false;
        live.skeletonTransformationSeconds = 5;
        live.save();
        PlayerRemains.CONFIG = live;
        String saved = Files.readString(file);

        class_437 screen = ModMenuApi.openConfigScreen(parent);
        // The screen opens with the live values, so the skeleton seconds field shows 5.
        assertEquals("5", fields(screen).get(0).method_1882());
        // Defaults resets only the draft's widgets: owner only goes back to true and the seconds
        // to 60.
        TestHost.press(screen, "Defaults");
        assertEquals(true, toggles(screen).get(2).method_32603());
        assertEquals("60", fields(screen).get(0).method_1882());
        // Cancel throws the draft away, so the live object, its fields and the file bytes stay as
        // they were.
        TestHost.press(screen, "Cancel");

        assertSame(parent, client.field_1755);
        assertSame(live, PlayerRemains.CONFIG);
        assertFalse(live.ownerOnly);
        assertEquals(5, live.skeletonTransformationSeconds);
        assertEquals(saved, Files.readString(file));
    }
}
