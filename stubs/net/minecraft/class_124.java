// Stand-in for Minecraft's Formatting (not served here): only what the mod calls.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), field_1063(0x555555), field_1065(0xFFAA00), field_1075(0x55FFFF), field_1076(0xFF55FF),
    field_1078(0x5555FF), field_1080(0xAAAAAA), field_1056(null), field_1067(null);

    public final Integer color;

    class_124(Integer color) { this.color = color; }
}
