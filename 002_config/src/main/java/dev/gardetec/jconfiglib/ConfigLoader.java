package dev.gardetec.jconfiglib;

import java.io.Reader;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads a YAML file into the @ConfigField fields of a new config object. A field missing from the
 * file keeps its default, and the file is then written again with every field.
 */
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
        Map<String, Object> values = Map.of();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                Map<String, Object> read = new Yaml().load(reader);
                if (read != null) values = read;
            }
        }

        boolean complete = true;
        StringBuilder yaml = new StringBuilder();
        for (Field field : configClass.getDeclaredFields()) {
            ConfigField configField = field.getAnnotation(ConfigField.class);
            if (configField == null) continue;
            field.setAccessible(true);
            if (values.containsKey(field.getName())) {
                field.set(config, convert(field, values.get(field.getName())));
            } else {
                complete = false;
            }
            if (!configField.comment().isEmpty()) yaml.append("# ").append(configField.comment()).append('\n');
            yaml.append(field.getName()).append(": ").append(field.get(config)).append('\n');
        }

        if (!complete) {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            Files.writeString(path, yaml);
            logger.info("Wrote " + path + " with every setting");
        }
        return config;
    }

    private static Object convert(Field field, Object value) {
        Class<?> type = MethodType.methodType(field.getType()).wrap().returnType();
        if (value instanceof Number number && type == Double.class) value = number.doubleValue();
        if (!type.isInstance(value)) {
            throw new IllegalArgumentException("Config field " + field.getName() + " can't be set to " + value);
        }
        return value;
    }
}
