// Stand-in for Minecraft's LivingEntity (not served here): only what the mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private int timeUntilRegen;

    public class_1309(String type, float eyeHeight, class_1937 world, float health) {
        super(type, eyeHeight, world);
        this.health = health;
    }

    public boolean method_5805() { return super.method_5805() && health > 0; }

    /**
     * Damage ignores armor and resistance, and any hit within 10 ticks of the last is refused,
     * where the game still applies any excess.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || timeUntilRegen > 10) return false;
        timeUntilRegen = 20;
        health = Math.max(0, health - amount);
        return true;
    }

    public class_1799 method_6047() { return hands[0]; }

    public class_1799 method_6079() { return hands[1]; }

    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }

    public boolean method_6092(class_1293 effect) { effects.put(effect.type, effect); return true; }

    public class_1293 method_6112(class_6880<class_1291> type) { return effects.get(type); }

    public boolean method_6016(class_6880<class_1291> type) { return effects.remove(type) != null; }

    public void method_5773() {
        // Removal is immediate, with no death animation.
        if (health <= 0) { method_31472(); return; }
        if (timeUntilRegen > 0) timeUntilRegen--;
        effects.values().removeIf(e -> --e.duration <= 0);
        super.method_5773();
    }

    public String toString() { return super.toString() + " health " + health + (effects.isEmpty() ? "" : " effects " + effects.values()); }
}
