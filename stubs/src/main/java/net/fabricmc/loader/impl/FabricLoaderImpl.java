// Stand-in for Fabric Loader: reads fabric.mod.json from the class path and calls its entrypoints.
// The config dir is the system property fabric.configDir (default ./config); the stand-in mods a run
// switches on come from the system property fabric.standinMods (comma-separated) or setModLoaded.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> switchedOn = new HashSet<>();
    private boolean mainDone;
    private boolean clientDone;

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        for (String id : System.getProperty("fabric.standinMods", "").split(",")) {
            if (!id.isBlank()) switchedOn.add(id.trim());
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only switched-on ids and fabric.mod.json ids count; Fabric Loader also reports built-in
        // ids such as minecraft and java as loaded.
        return switchedOn.contains(id) || mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
    }

    public void setModLoaded(String id, boolean loaded) {
        if (loaded) switchedOn.add(id);
        else switchedOn.remove(id);
    }

    @Override
    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }

    /** minecraft and the id of every fabric.mod.json, for lang files. */
    public Set<String> namespaces() {
        Set<String> namespaces = new LinkedHashSet<>(List.of("minecraft"));
        mods.forEach(mod -> namespaces.add(mod.get("id").getAsString()));
        return namespaces;
    }

    /** New instances of the classes that the fabric.mod.json files name under this entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // A new instance on every call, only through a no-argument constructor; Fabric
                    // Loader creates each entrypoint once, reuses it, and reports failures as
                    // EntrypointException.
                    result.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException error) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, error);
                }
            }
        }
        return result;
    }

    public synchronized void initializeMain() {
        if (mainDone) return;
        mainDone = true;
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    public synchronized void initializeClient() {
        initializeMain();
        if (clientDone) return;
        clientDone = true;
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }
}
