// Stand-in for Minecraft's ItemStack (not served here): only what the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    /**
     * Starts empty, without the item's default components that the game supplies, so reads give
     * the fallback until a value is set.
     */
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }

    public boolean method_7960() { return item == null; }

    public class_1792 method_7909() { return item; }

    public boolean method_31574(class_1792 item) { return this.item == item && item != null; }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (item != null) item.method_7888(this, world, entity, slot, selected);
    }

    public String toString() {
        return item == null ? "empty" : class_7923.field_41178.method_10221(item) + " x1 " + components;
    }
}
