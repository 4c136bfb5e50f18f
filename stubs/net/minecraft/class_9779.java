// Stand-in for Minecraft's RenderTickCounter (not served here): only what the mod calls.
package net.minecraft;

public interface class_9779 {}
