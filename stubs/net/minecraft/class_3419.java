// Stand-in for Minecraft's SoundCategory (not served here): only what the mod calls.
package net.minecraft;

public enum class_3419 { field_15248 }
