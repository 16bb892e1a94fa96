// Stand-in for Minecraft's PersistentStateManager (class_26): saved states by name, each an SNBT file in the world's data folder.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    private Path file(String id) {
        return dir.resolve(id + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> factory, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            try {
                return Files.exists(file(key))
                        ? reader.apply(class_2522.method_10718(Files.readString(file(key))).method_10562("data"))
                        : factory.get();
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        });
    }

    public void method_125() {
        try {
            Files.createDirectories(dir);
            for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
                if (!entry.getValue().method_79()) continue;
                class_2487 root = new class_2487();
                root.method_10566("data", entry.getValue().method_75(new class_2487()));
                // PersistentStateManager writes gzipped binary NBT with a DataVersion entry; this
                // writes plain SNBT text holding only the data compound.
                Files.writeString(file(entry.getKey()), root.toString());
                entry.getValue().saved();
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
