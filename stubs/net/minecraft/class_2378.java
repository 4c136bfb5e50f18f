// Stand-in for Minecraft's Registry (not served here): only what the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    public final class_2960 id;
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(class_2960 id) { this.id = id; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id replaces the entry here; the game's registry throws on a duplicate key.
        registry.entries.put(id, value);
        System.out.println("registered " + registry.id.path() + " " + id);
        return value;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.method_29177(), value);
    }

    public class_2960 method_10221(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
