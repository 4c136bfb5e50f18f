// Stand-in for Minecraft's StatusEffectInstance (not served here): only what the mod calls.
package net.minecraft;

public class class_1293 {
    final class_6880<class_1291> type;
    int duration;
    final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int method_5578() { return amplifier; }

    public int method_5584() { return duration; }

    public String toString() { return type.comp_349().name() + " " + amplifier + " " + duration + "t"; }
}
