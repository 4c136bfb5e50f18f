// Stand-in for Minecraft's Registries (not served here): only what the mod calls.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(class_2960.method_60655("minecraft", "data_component_type"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197.value());
}
