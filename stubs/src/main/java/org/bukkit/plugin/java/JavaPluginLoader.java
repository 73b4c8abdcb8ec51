// Stand-in of the server's API (Bukkit 1.7.10): creates a plugin from its plugin.yml (name, main, commands).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /**
     * Reads the description, creates its main class through the class loader and gives it the data folder
     * pluginsFolder/name.
     */
    public static JavaPlugin loadPlugin(InputStream description, ClassLoader loader, File pluginsFolder)
            throws IOException, ReflectiveOperationException {
        Map<?, ?> yml;
        try (InputStream in = description) {
            yml = new Yaml().load(in);
        }
        String name = String.valueOf(yml.get("name"));
        Object main = yml.get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(main), true, loader)
                .getDeclaredConstructor().newInstance();
        Map<?, ?> commands = yml.get("commands") instanceof Map ? (Map<?, ?>) yml.get("commands") : Collections.emptyMap();
        plugin.init(name, new File(pluginsFolder, name), commands.keySet().stream().map(String::valueOf)::iterator);
        return plugin;
    }
}
