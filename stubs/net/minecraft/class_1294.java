// Stand-in for Minecraft's StatusEffects (not served here): only what the mod calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5910 = class_6880.method_40223(new class_1291("strength"));
    public static final class_6880<class_1291> field_5904 = class_6880.method_40223(new class_1291("speed"));
    public static final class_6880<class_1291> field_5907 = class_6880.method_40223(new class_1291("resistance"));
    public static final class_6880<class_1291> field_5909 = class_6880.method_40223(new class_1291("slowness"));
}
