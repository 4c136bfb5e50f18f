// Stand-in for Minecraft's Hand (not served here): only what the mod calls.
package net.minecraft;

public enum class_1268 { field_5808, field_5810 }
