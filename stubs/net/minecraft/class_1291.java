// Stand-in for Minecraft's StatusEffect (not served here): only what the mod calls.
package net.minecraft;

public record class_1291(String name) {}
