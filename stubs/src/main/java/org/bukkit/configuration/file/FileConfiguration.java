// Stand-in for Bukkit's YAML configuration: dotted paths over the maps that SnakeYAML reads and writes.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> data = new LinkedHashMap<>();
    private boolean copyDefaults;

    /**
     * An unreadable file throws here, whereas Bukkit's loadConfiguration logs the error and gives
     * an empty configuration.
     */
    public FileConfiguration(File file) {
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> loaded = new Yaml().load(reader);
                data = loaded != null ? loaded : data;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private Object find(String path) {
        Object node = data;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node;
    }

    /** The value in the file, else the one given by addDefault. */
    public Object get(String path) {
        Object value = find(path);
        return value != null ? value : defaults.get(path);
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }

    public List<String> getStringList(String path) {
        // Every element becomes a string, where Bukkit keeps only strings and primitive wrapper
        // values and skips others such as maps.
        return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : new ArrayList<>();
    }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    /** Stands for the options object, which the plug-in never names. */
    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) { copyDefaults = copy; }

    /** Writes the values, and with copyDefaults the defaults that the file lacks. */
    @SuppressWarnings("unchecked")
    public void save(File file) throws IOException {
        defaults.forEach((path, value) -> {
            if (copyDefaults && find(path) == null) {
                Map<String, Object> map = data;
                String[] keys = path.split("\\.");
                for (int i = 0; i < keys.length - 1; i++) {
                    map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
                }
                map.put(keys[keys.length - 1], value);
            }
        });
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setSplitLines(false);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(data));
    }
}
