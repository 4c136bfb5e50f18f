// Stand-in for Minecraft's BlockPos (not served here): only what the mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_2338(int x, int y, int z) {
    public static final Codec<class_2338> field_25064 = new Codec<>() {};

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_243 method_46558() { return new class_243(x + 0.5, y + 0.5, z + 0.5); }

    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
