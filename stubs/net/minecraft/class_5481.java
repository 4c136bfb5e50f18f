// Stand-in for Minecraft's OrderedText (not served here): only what the mod calls.
package net.minecraft;

public interface class_5481 {}
