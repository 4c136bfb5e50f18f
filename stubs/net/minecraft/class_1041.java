// Stand-in for Minecraft's Window (not served here): only what the mod calls.
package net.minecraft;

public class class_1041 {
    private final long handle = 1L;

    public long method_4490() { return handle; }

    public int method_4486() { return 427; }

    public int method_4502() { return 240; }
}
