// Stand-in for Minecraft's Language (class_2477): en_us.json of minecraft and of every loaded mod, from the class path.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class class_2477 {
    private static Map<String, String> translations;

    private class_2477() {}

    public static synchronized String translate(String key) {
        if (translations == null) {
            translations = new HashMap<>();
            for (String namespace : FabricLoaderImpl.INSTANCE.namespaces()) {
                // Only en_us.json is read, once; Minecraft's Language follows the selected
                // language and is replaced on resource reload.
                try (InputStream in = class_2477.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                    if (in != null) {
                        translations.putAll(new Gson().<Map<String, String>>fromJson(
                                new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
                    }
                } catch (java.io.IOException unreadable) {
                    throw new IllegalStateException(unreadable);
                }
            }
        }
        return translations.getOrDefault(key, key);
    }
}
