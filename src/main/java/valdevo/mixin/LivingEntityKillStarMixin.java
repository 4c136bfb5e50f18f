/*
 * After each damage call on a class_1309, spawns a configured class_1295 above the entity. This
 * happens only when world.field_9236 is false, the entity's method_5805 returns false, and the
 * source's method_5529 is a class_1657 holding the scythe item in either hand. The only outside
 * state read is that item constant.
 */
package valdevo.mixin;

import valdevo.AstromancerTarotScythe;

import net.minecraft.class_1282;
import net.minecraft.class_1295;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityKillStarMixin {
    /**
     * TAIL injects at the target's final return, so the checks see the entity after this hit;
     * early returns inside damage skip this code.
     */
    @Inject(method = "damage", at = @At("TAIL"))
    private void astromancer$spawnKillStar(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // A null method_5529 result fails the instanceof pattern, so it also returns before player
        // is bound.
        if (world.field_9236 || self.method_5805() || !(source.method_5529() instanceof class_1657 player)) return;

        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        // Each hand stack is null-checked before method_31574 compares it with the scythe item;
        // either hand suffices.
        boolean holdsScythe = (main != null && main.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
                || (off != null && off.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM));
        if (!holdsScythe) return;

        // Leave a small, slowly rising particle star above the slain entity
        class_1295 cloud = new class_1295(world, self.method_23317(), self.method_23318() + self.method_5751() + 0.2D, self.method_23321());
        cloud.method_5608(class_2398.field_11207);
        cloud.method_5603(0.25F);
        cloud.method_5604(160);
        cloud.method_5595(0);
        cloud.method_5609(0.0F);
        cloud.method_5596(0.0F);
        cloud.method_5875(true);
        cloud.method_18800(0.0D, 0.02D, 0.0D);
        // The cloud is fully configured before method_8649 hands it to the world.
        world.method_8649(cloud);
    }
}
