// Stand-in for Minecraft's PersistentStateManager (class_26): states in data/<id>.dat.
package net.minecraft;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {};
    private final Map<String, class_18> states = new HashMap<>();
    private final Path directory;

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = directory.resolve(key + ".dat");
            if (!Files.exists(file)) return type.constructor().get();
            // A read failure throws here; Minecraft's logs it and makes a new state.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return type.deserializer().apply((class_2487) in.readObject(), REGISTRIES);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void method_125() {
        states.forEach((id, state) -> {
            if (!state.dirty) return;
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Files.createDirectories(directory).resolve(id + ".dat")))) {
                // Stored with Java serialization, not as NBT as in Minecraft.
                out.writeObject(state.method_75(new class_2487(), REGISTRIES));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.dirty = false;
        });
    }
}
