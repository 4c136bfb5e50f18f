// Stand-in for Minecraft's RenderLayer (not served here): only what the mod calls.
package net.minecraft;

public class class_1921 {
    public static class_1921 method_62277(class_2960 texture) { return new class_1921(); }
}
