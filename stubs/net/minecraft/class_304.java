// Stand-in for Minecraft's KeyBinding (not served here): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String translationKey;
    public int code;
    private int timesPressed;

    /**
     * The type and category arguments are dropped.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) if (binding.code == code) binding.timesPressed++;
    }

    public static void method_1437() {
        for (class_304 binding : ALL) binding.timesPressed = 0;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /**
     * Compares keyCode alone; the game matches scan-code bindings by scanCode.
     */
    public boolean method_1417(int keyCode, int scanCode) { return keyCode == code; }
}
