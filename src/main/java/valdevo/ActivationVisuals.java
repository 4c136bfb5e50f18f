/*
 * Spawns particles around a player, but only when the player's world is a class_3218: two 60-point
 * rings one block up, then a 120-point spiral.
 */
package valdevo;

import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

public class ActivationVisuals {
    public static void spawnActivationRings(class_1657 player) {
        if (player.method_37908() instanceof class_3218 sw) {
            double r1 = 1.5, r2 = 2.8;

            // Each step moves the inner angle a sixtieth of a turn, while the outer angle moves
            // 1.2 times as far, so at i = 50 the outer ring completes a full turn and its last ten
            // points land on its first ten.
            for (int i = 0; i < 60; i++) {
                double ang = (i / 60.0) * Math.PI * 2.0;

                double x1 = player.method_23317() + Math.cos(ang) * r1;
                double z1 = player.method_23321() + Math.sin(ang) * r1;

                // outer ring turns the other way, slightly faster
                double x2 = player.method_23317() + Math.cos(-ang * 1.2) * r2;
                double z2 = player.method_23321() + Math.sin(-ang * 1.2) * r2;

                sw.method_65096(class_2398.field_11207, x1, player.method_23318() + 1.0, z1, 1, 0, 0, 0, 0.0);
                sw.method_65096(class_2398.field_11215, x2, player.method_23318() + 1.0, z2, 1, 0, 0, 0, 0.0);
            }

            // spiral rising slightly with its radius
            for (int i = 0; i < 120; i++) {
                double t = i * 0.318309886;
                // The radius grows as the square root of the index, from 0 at i = 0 to about 0.87
                // at i = 119, which lifts the last points about 0.17 higher.
                double rr = 0.08 * Math.sqrt(i);
                double x = player.method_23317() + Math.cos(t) * rr;
                double z = player.method_23321() + Math.sin(t) * rr;
                sw.method_65096(class_2398.field_11249, x, player.method_23318() + 1.2 + rr * 0.2, z, 1, 0, 0, 0, 0.0);
            }
        }
    }
}
