// Stand-in for Minecraft's PlayerEntity (not served here): only what the mod calls.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) { super("player", 1.62f, world, 20); }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "action bar: " : "chat: ") + message);
    }
}
