// Stand-in for Minecraft's SoundEvents (not served here): only what the mod calls.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_15015 =
            class_6880.method_40223(new class_3414(class_2960.method_60655("minecraft", "ui.button.click")));
    public static final class_3414 field_26982 = new class_3414(class_2960.method_60655("minecraft", "block.amethyst_block.hit"));
}
