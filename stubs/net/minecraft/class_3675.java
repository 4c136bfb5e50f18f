// Stand-in for Minecraft's InputUtil (not served here): only what the mod calls; the keys down come from the launcher.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    public static final Set<Integer> DOWN = new HashSet<>();

    public static boolean method_15987(long window, int code) { return DOWN.contains(code); }

    public enum class_307 { field_1668 }
}
