// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file, with the jar's copy as defaults
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final FileConfiguration defaults;

    public FileConfiguration(InputStream yaml, FileConfiguration defaults) {
        Map<String, Object> loaded = yaml == null ? null : new Yaml().load(yaml);
        this.values = loaded == null ? new HashMap<>() : loaded;
        this.defaults = defaults;
    }

    public int getInt(String path, int def) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    // A key that the file lacks is read from the defaults
    public String getString(String path) {
        Object value = values.containsKey(path) || defaults == null ? values.get(path) : defaults.values.get(path);
        return Objects.toString(value, null);
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }
}
