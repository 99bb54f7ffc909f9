/*
 * Builds a config object by reflection, filling each annotated field from the top-level YAML map
 * under the field's own name and rendering the same fields back as YAML text with their comments.
 * When any field gets no value, that text, made of loaded values and field initializers, is
 * written to the path, replacing any file there.
 */
package dev.gardetec.jconfiglib;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

/** Reads a YAML file into a new config's @ConfigField fields; writes it with all of them if it lacks any. */
public class ConfigLoader {
    private final String filePath;
    private final Logger logger;

    public ConfigLoader(String filePath, Logger logger) {
        this.filePath = filePath;
        this.logger = logger;
    }

    public <T> T loadConfig(Class<T> configClass) throws Exception {
        T config = configClass.getDeclaredConstructor().newInstance();
        Path path = Path.of(filePath);
        // An absent or empty file gives null here, so every field counts as missing.
        Map<String, Object> values = Files.exists(path) ? new Yaml().load(Files.readString(path)) : null;
        if (values == null) values = Map.of();

        boolean complete = true;
        String yaml = "";
        for (Field field : configClass.getDeclaredFields()) {
            ConfigField configField = field.getAnnotation(ConfigField.class);
            if (configField == null) continue;
            field.setAccessible(true);
            Object value = values.get(field.getName());
            // Boxes a primitive field type, e.g. boolean to Boolean, so isInstance can match
            // YAML's boxed values.
            Class<?> type = MethodType.methodType(field.getType()).wrap().returnType();
            // YAML reads 1 as an Integer; a Double field takes it as 1.0.
            if (value instanceof Number number && type == Double.class) value = number.doubleValue();
            if (value == null) complete = false;
            else if (type.isInstance(value)) field.set(config, value);
            else throw new IllegalArgumentException("Config field " + field.getName() + " can't be set to " + value);
            if (!configField.comment().isEmpty()) yaml += "# " + configField.comment() + "\n";
            yaml += field.getName() + ": " + field.get(config) + "\n";
        }

        if (!complete) {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            Files.writeString(path, yaml);
            logger.info("Wrote " + path + " with every setting");
        }
        return config;
    }
}
