// Stand-in for Minecraft's ParticleEffect (not served here): only what the mod calls.
package net.minecraft;

public interface class_2394 {}
