// Stand-in for Minecraft's SimpleParticleType (not served here): only what the mod calls.
package net.minecraft;

public record class_2400(class_2960 id) implements class_2394 {
    public String toString() { return id.toString(); }
}
