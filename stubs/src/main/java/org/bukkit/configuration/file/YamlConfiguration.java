// Stand-in of the server's API (Bukkit 1.7.10): a configuration in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** An absent or unreadable file gives an empty configuration, as on the server. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    @Override
    public void loadFromString(String contents) {
        // A root that is not a map is quietly ignored here, unlike Bukkit, which throws
        // InvalidConfigurationException.
        Object root = new Yaml().load(contents);
        if (root instanceof Map) {
            fill(this, (Map<?, ?>) root);
        }
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(plain(this));
    }

    /** Nested maps become sections, and a map with a "==" key the object of that registered class. */
    private static void fill(MemorySection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Only maps that are direct values are rebuilt, while Bukkit's YAML constructor also
            // rebuilds serialized objects inside lists.
            if (value instanceof Map && ((Map<?, ?>) value).containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                @SuppressWarnings("unchecked")
                Map<String, ?> args = (Map<String, ?>) value;
                value = ConfigurationSerialization.deserializeObject(args);
            } else if (value instanceof Map) {
                MemorySection child = new MemorySection();
                fill(child, (Map<?, ?>) value);
                value = child;
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    /** Sections and maps become plain maps, and serializable objects maps with their "==" key. */
    private static Object plain(Object value) {
        if (value instanceof MemorySection) {
            return plain(((MemorySection) value).getValues(false));
        }
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> out = new LinkedHashMap<>();
            // Writes the class name, where Bukkit writes the class's alias, which SerializableAs
            // sets when present.
            out.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
            out.putAll(((ConfigurationSerializable) value).serialize());
            return plain(out);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return out;
        }
        return value;
    }
}
