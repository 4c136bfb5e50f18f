// Stand-in for Minecraft's ParticleTypes (not served here): only what the mod calls.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400(class_2960.method_60655("minecraft", "end_rod"));
    public static final class_2400 field_11215 = new class_2400(class_2960.method_60655("minecraft", "enchant"));
    public static final class_2400 field_11249 = new class_2400(class_2960.method_60655("minecraft", "witch"));
}
