// Stand-in for Minecraft's MinecraftClient (not served here): only what the mod calls.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public int fps = 60;
    private final class_1041 window = new class_1041();
    private final class_9779 tickCounter = new class_9779() {};

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public int method_47599() { return fps; }

    public class_9779 method_61966() { return tickCounter; }

    /**
     * Null just clears the screen; the game substitutes the title screen without a world or the
     * death screen for a dead player.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) {
            System.out.println("screen closed: " + old.getClass().getSimpleName());
            old.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
            System.out.println("screen opened: " + screen.getClass().getSimpleName());
        }
    }
}
