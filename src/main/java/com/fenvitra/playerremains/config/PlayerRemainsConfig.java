/*
 * Holds the mod's settings as public fields that Gson maps to and from player-remains.json in
 * Fabric's config directory. load reads the file if it exists and otherwise starts from defaults;
 * it then sanitizes the values and writes them back, so a missing or incomplete file is completed
 * on disk. A read or parse failure returns defaults and saves nothing. save sanitizes before
 * writing, so out-of-range values never reach the file. copy returns an independent snapshot with
 * every field duplicated.
 */
package com.fenvitra.playerremains.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class PlayerRemainsConfig {
    /**
     * These initializers also fill in fields that are absent from the JSON, because Gson builds
     * the object through the no-argument constructor.
     */
    public boolean ownerOnly = true;
    /**
     * Grace period in seconds during which non-owners are kept out. It applies only while skeleton
     * transformation is off (see RemainsEntity.protectedFrom).
     */
    public int ownerProtectionSeconds = 60;
    public boolean skeletonTransformationEnabled = true;
    public int skeletonTransformationSeconds = 60;
    public boolean remainsExpirationEnabled = false;
    public int remainsLifetimeMinutes = 60;
    public boolean captureTrinkets = true;
    public boolean removeEmptyRemains = true;
    public double remainsSeparationDistance = 0.8D;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("player-remains.json");
    }

    public static PlayerRemainsConfig load() {
        Path path = path();
        try {
            PlayerRemainsConfig config = Files.exists(path)
                    ? GSON.fromJson(Files.readString(path), PlayerRemainsConfig.class)
                    : new PlayerRemainsConfig();
            // A file that parses to null, such as an empty file, is treated like a missing one.
            if (config == null) {
                config = new PlayerRemainsConfig();
            }
            config.sanitize();
            config.save();
            return config;
        } catch (IOException | RuntimeException ignored) {
            return new PlayerRemainsConfig();
        }
    }

    public void save() {
        sanitize();
        try {
            // The config directory is created if needed. A failed write is ignored, so the
            // settings then exist only in memory.
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException ignored) {
        }
    }

    public PlayerRemainsConfig copy() {
        PlayerRemainsConfig copy = new PlayerRemainsConfig();
        copy.ownerOnly = this.ownerOnly;
        copy.ownerProtectionSeconds = this.ownerProtectionSeconds;
        copy.skeletonTransformationEnabled = this.skeletonTransformationEnabled;
        copy.skeletonTransformationSeconds = this.skeletonTransformationSeconds;
        copy.remainsExpirationEnabled = this.remainsExpirationEnabled;
        copy.remainsLifetimeMinutes = this.remainsLifetimeMinutes;
        copy.captureTrinkets = this.captureTrinkets;
        copy.removeEmptyRemains = this.removeEmptyRemains;
        copy.remainsSeparationDistance = this.remainsSeparationDistance;
        return copy;
    }

    public void sanitize() {
        // 168 * 60 * 60 = 604800 seconds, one week. Protection may be 0, but the skeleton delay is
        // at least 1 second.
        this.ownerProtectionSeconds = clamp(this.ownerProtectionSeconds, 0, 168 * 60 * 60);
        this.skeletonTransformationSeconds = clamp(this.skeletonTransformationSeconds, 1, 168 * 60 * 60);
        // With expiration on, a lifetime of 0 or less is reset to 60 minutes rather than raised to
        // 1, so -5 becomes 60; 20000 is capped at 10080 (168 * 60). With expiration off, a value
        // of 0 is allowed.
        if (this.remainsExpirationEnabled) {
            if (this.remainsLifetimeMinutes <= 0) {
                this.remainsLifetimeMinutes = 60;
            }
            this.remainsLifetimeMinutes = clamp(this.remainsLifetimeMinutes, 1, 168 * 60);
        } else {
            this.remainsLifetimeMinutes = clamp(this.remainsLifetimeMinutes, 0, 168 * 60);
        }
        this.remainsSeparationDistance = Math.max(0.0D, Math.min(16.0D, this.remainsSeparationDistance));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
