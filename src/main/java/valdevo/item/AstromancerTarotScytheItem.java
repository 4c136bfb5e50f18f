/*
 * Server-side item logic for the scythe. In method_7836, a sneaking use only moves to the next
 * ability. Any other use checks the Astral charge and that ability's cooldown, pays the cost, and
 * then either strikes at once (Nova) or records a dash target or well position with a tick count.
 * method_7888 runs on each inventory tick for a player's stack on the server: it adds charge,
 * counts its timers down, and carries out what was scheduled (the later Nova waves, the dash, the
 * well pull and the return of the player's own effect after a card). Buff levels come from the
 * stored alignments, checked against a rotation derived from world time, and they scale cooldown,
 * range, duration, damage, crits, knockback and debuffs.
 */
package valdevo.item;

import static valdevo.AstromancerTarotScythe.*;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_9331;

/**
 * Charges while held, casts Nova, Sweep or Well, draws a card at full charge; state lives on the stack.
 */
public class AstromancerTarotScytheItem extends class_1792 {
    /**
     * drawCard keeps a 1-based index into these 22 names and picks the card effect as (index - 1)
     * % 3, so The Fool, index 1, gives the first effect.
     */
    public static final String[] TAROT_CARDS = {
            "The Fool", "The Magician", "The High Priestess", "The Empress", "The Emperor", "The Hierophant",
            "The Lovers", "The Chariot", "Strength", "The Hermit", "Wheel of Fortune", "Justice", "The Hanged Man",
            "Death", "Temperance", "The Devil", "The Tower", "The Star", "The Moon", "The Sun", "Judgement", "The World"};

    /**
     * The order matches NOVA, SWEEP and WELL and the COOLDOWNS and ALIGNMENTS lists, which are all
     * indexed by the ability number.
     */
    private static final String[] ABILITIES = {"Nova", "Sweep", "Well"};
    private static final int NOVA = 0, SWEEP = 1, WELL = 2;
    // Buffs in the order of the client's table; alignments 7 to 9 pick none.
    private static final int COOLDOWN = 0, DAMAGE = 1, DURATION = 2, CRIT = 3, PULL_PUSH = 4, RANGE = 5, DEBUFF = 6;
    /**
     * NO_ALIGNMENT is read for a missing alignment component and matches no buff. The rotation is
     * world time / 200 % 7, so it changes every 10 seconds.
     */
    private static final int NO_ALIGNMENT = 9, ROTATION_TICKS = 200, ROTATIONS = 7;
    /**
     * Each buff level cuts the cooldown by 20% and adds 25% range, duration or damage, 25% crit
     * chance, or 50% pull and push.
     */
    private static final double COOLDOWN_CUT = 0.2, GAIN = 0.25, CRIT_CHANCE = 0.25, PULL_PUSH_GAIN = 0.5;
    private static final int DEBUFF_TICKS = 60;

    /**
     * Charge runs from 0 to 100 and gains one point per inventory tick, so a cast needs 50 ticks
     * from empty.
     */
    private static final int MAX_CHARGE = 100, CAST_COST = 50;
    /**
     * Base cooldowns in ticks by ability. A cooldown buff of level 2 turns Nova's 100 into 100 *
     * (1 - 0.4) = 60, and the top level of 4 gives 20.
     */
    private static final int[] ABILITY_COOLDOWN = {100, 60, 160};
    private static final float NOVA_DAMAGE = 8, SWEEP_DAMAGE = 6;
    private static final double NOVA_RADIUS = 4, NOVA_KNOCKBACK = 0.6, WAVE_GROWTH = 1.5, WAVE_FALLOFF = 0.6;
    private static final int NOVA_WAVE_DELAY = 10, SWEEP_TICKS = 6, WELL_TICKS = 60;
    private static final double SWEEP_DISTANCE = 8, SWEEP_HIT_RADIUS = 1.5, SWEEP_KNOCKBACK = 0.4;
    private static final double WELL_DISTANCE = 5, WELL_RADIUS = 6, WELL_PULL = 0.15;

    private static final int CARD_TICKS = 200, CARD_AMPLIFIER = 1;
    private static final List<class_6880<class_1291>> CARD_EFFECTS = List.of(class_1294.field_5910, class_1294.field_5904, class_1294.field_5907);
    // Per card effect: the ticks until the player's own effect comes back, its amplifier and duration.
    private static final List<List<class_9331<Integer>>> RESTORE = List.of(
            List.of(RESTORE_STRENGTH_TICKS_COMPONENT, RESTORE_STRENGTH_AMP_COMPONENT, RESTORE_STRENGTH_DURATION_COMPONENT),
            List.of(RESTORE_SPEED_TICKS_COMPONENT, RESTORE_SPEED_AMP_COMPONENT, RESTORE_SPEED_DURATION_COMPONENT),
            List.of(RESTORE_RESIST_TICKS_COMPONENT, RESTORE_RESIST_AMP_COMPONENT, RESTORE_RESIST_DURATION_COMPONENT));
    private static final List<class_9331<Integer>> COOLDOWNS = List.of(NOVA_COOLDOWN_TICKS_COMPONENT, SWEEP_COOLDOWN_TICKS_COMPONENT, WELL_COOLDOWN_TICKS_COMPONENT);
    private static final List<class_9331<Integer>> ALIGNMENTS = List.of(NOVA_ALIGNMENT_COMPONENT, SWEEP_ALIGNMENT_COMPONENT, WELL_ALIGNMENT_COMPONENT);

    public AstromancerTarotScytheItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // On a client world, the method returns before the stack is read or changed.
        if (!(world instanceof class_3218 sw)) return class_1269.field_5812;
        class_1799 stack = user.method_5998(hand);
        // A stack without the component is on ability 0, Nova.
        int ability = get(stack, ABILITY_STATE_COMPONENT);
        if (user.method_5715()) {
            // Sneaking cycles 0, 1, 2, 0 and never casts.
            ability = (ability + 1) % ABILITIES.length;
            stack.method_57379(ABILITY_STATE_COMPONENT, ability);
            say(user, "Ability: " + ABILITIES[ability]);
            return class_1269.field_5812;
        }
        int charge = get(stack, CHARGE_COMPONENT);
        int cooldown = get(stack, COOLDOWNS.get(ability));
        if (charge < CAST_COST || cooldown > 0) {
            // (cooldown + 19) / 20 rounds ticks up to whole seconds: 100 ticks gives 5s and 81
            // gives 5s.
            say(user, charge < CAST_COST ? "Not enough Astral charge: " + charge + "% of " + CAST_COST + "%"
                    : ABILITIES[ability] + " is recharging: " + (cooldown + 19) / 20 + "s");
            return class_1269.field_5814;
        }
        // The charge from before the cost is still held in charge, so damage and the card draw use
        // it.
        stack.method_57379(CHARGE_COMPONENT, charge - CAST_COST);
        stack.method_57379(COOLDOWNS.get(ability), (int) Math.round(ABILITY_COOLDOWN[ability] * Math.max(0, 1 - COOLDOWN_CUT * buff(stack, sw, ability, COOLDOWN))));
        class_243 look = user.method_5720();
        double range = 1 + GAIN * buff(stack, sw, ability, RANGE);
        // Y is zeroed before normalising, so the offset is horizontal whatever the pitch, and
        // range multiplies its length.
        class_243 ahead = new class_243(look.field_1352, 0, look.field_1350).method_1029().method_1021(range);
        double duration = 1 + GAIN * buff(stack, sw, ability, DURATION);
        if (ability == NOVA) {
            // Damage grows linearly with charge: 8 at 100 charge, 4 at 50, times the damage buff.
            float damage = NOVA_DAMAGE * charge / MAX_CHARGE * scale(stack, sw, NOVA);
            double radius = NOVA_RADIUS * range;
            stack.method_57379(NOVA_START_ENERGY_COMPONENT, charge);
            // Later waves centre on this block position, not on where the player is when they
            // fire.
            stack.method_57379(NOVA_LANDING_POS_COMPONENT, user.method_24515());
            strike(sw, user, stack, NOVA, user.method_19538(), radius, damage, NOVA_KNOCKBACK);
            // Each later wave is wider and weaker than the one before.
            stack.method_57379(NOVA_SECOND_DAMAGE_X100_COMPONENT, (int) Math.round(damage * WAVE_FALLOFF * 100));
            stack.method_57379(NOVA_SECOND_RADIUS_X100_COMPONENT, (int) Math.round(radius * WAVE_GROWTH * 100));
            stack.method_57379(NOVA_THIRD_DAMAGE_X100_COMPONENT, (int) Math.round(damage * WAVE_FALLOFF * WAVE_FALLOFF * 100));
            stack.method_57379(NOVA_THIRD_RADIUS_X100_COMPONENT, (int) Math.round(radius * WAVE_GROWTH * WAVE_GROWTH * 100));
            // With no duration buff, the second wave comes 10 ticks later and the third 20. Both
            // counters tick in the same call, so the third follows the second by the same delay.
            int delay = (int) Math.round(NOVA_WAVE_DELAY * duration);
            stack.method_57379(NOVA_SECOND_TICKS_COMPONENT, delay);
            stack.method_57379(NOVA_THIRD_TICKS_COMPONENT, 2 * delay);
        } else if (ability == SWEEP) {
            stack.method_57379(SWEEP_DASH_TARGET_COMPONENT, blockPos(user.method_19538().method_1019(ahead.method_1021(SWEEP_DISTANCE))));
            stack.method_57379(SWEEP_DASH_TICKS_COMPONENT, (int) Math.round(SWEEP_TICKS * duration));
            // Kept as 0 or 1 so the dash can hand back the sprint state it overrides.
            stack.method_57379(SWEEP_PREV_SPRINT_COMPONENT, user.method_5624() ? 1 : 0);
            user.method_5728(true);
        } else {
            stack.method_57379(GRAVITY_WELL_POS_COMPONENT, blockPos(user.method_19538().method_1019(ahead.method_1021(WELL_DISTANCE))));
            stack.method_57379(GRAVITY_WELL_TICKS_COMPONENT, (int) Math.round(WELL_TICKS * duration));
        }
        say(user, ABILITIES[ability] + "!");
        // A card comes only from a cast begun at full charge, even though charge has already
        // dropped to 50.
        if (charge >= MAX_CHARGE) drawCard(sw, user, stack);
        return class_1269.field_5812;
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // The selected flag is not checked, so charge and timers advance on each inventory tick
        // this stack receives.
        if (!(world instanceof class_3218 sw) || !(entity instanceof class_1657 player)) return;
        stack.method_57379(CHARGE_COMPONENT, Math.min(MAX_CHARGE, get(stack, CHARGE_COMPONENT) + 1));
        for (class_9331<Integer> cooldown : COOLDOWNS) countDown(stack, cooldown);
        countDown(stack, CARD_TIMER_COMPONENT);

        class_2338 landing = stack.method_58695(NOVA_LANDING_POS_COMPONENT, null);
        // countDown is true only on the tick a counter goes from 1 to 0, so each wave strikes
        // once; a counter already at 0 never fires.
        if (countDown(stack, NOVA_SECOND_TICKS_COMPONENT) && landing != null)
            strike(sw, player, stack, NOVA, landing.method_46558(), get(stack, NOVA_SECOND_RADIUS_X100_COMPONENT) / 100.0, get(stack, NOVA_SECOND_DAMAGE_X100_COMPONENT) / 100f, NOVA_KNOCKBACK);
        if (countDown(stack, NOVA_THIRD_TICKS_COMPONENT) && landing != null)
            strike(sw, player, stack, NOVA, landing.method_46558(), get(stack, NOVA_THIRD_RADIUS_X100_COMPONENT) / 100.0, get(stack, NOVA_THIRD_DAMAGE_X100_COMPONENT) / 100f, NOVA_KNOCKBACK);

        int dashTicks = get(stack, SWEEP_DASH_TICKS_COMPONENT);
        class_2338 dashTarget = stack.method_58695(SWEEP_DASH_TARGET_COMPONENT, null);
        if (dashTicks > 0 && dashTarget != null) {
            // Sets the pace that reaches the target when the dash ends.
            class_243 target = dashTarget.method_46558();
            class_243 to = new class_243(target.field_1352, player.method_23318(), target.field_1350);
            // The velocity is the remaining horizontal gap divided by the ticks left. With the
            // player's own Y as the target height, there is no vertical part.
            player.method_18799(to.method_1020(player.method_19538()).method_1021(1.0 / dashTicks));
            player.method_5728(true);
            // The hit test runs on every dash tick around the player's current position.
            strike(sw, player, stack, SWEEP, player.method_19538(), SWEEP_HIT_RADIUS, SWEEP_DAMAGE * scale(stack, sw, SWEEP), SWEEP_KNOCKBACK);
            // Sprint is restored from the stored flag when the last dash tick is used.
            if (countDown(stack, SWEEP_DASH_TICKS_COMPONENT)) player.method_5728(get(stack, SWEEP_PREV_SPRINT_COMPONENT) == 1);
        }

        class_2338 wellPos = stack.method_58695(GRAVITY_WELL_POS_COMPONENT, null);
        if (get(stack, GRAVITY_WELL_TICKS_COMPONENT) > 0 && wellPos != null) {
            // The pull centre sits half a block below the well block's centre.
            class_243 center = wellPos.method_46558().method_1031(0, -0.5, 0);
            // The base pull of 0.15 per tick becomes 0.225 at pull/push level 1.
            double pull = WELL_PULL * (1 + PULL_PUSH_GAIN * buff(stack, sw, WELL, PULL_PUSH));
            for (class_1309 target : targets(sw, player, center, WELL_RADIUS * (1 + GAIN * buff(stack, sw, WELL, RANGE))))
                target.method_18799(target.method_18798().method_1019(center.method_1020(target.method_19538()).method_1029().method_1021(pull)));
            // The count drops after the pull, so a well of 60 ticks pulls on 60 ticks.
            countDown(stack, GRAVITY_WELL_TICKS_COMPONENT);
        }

        for (int i = 0; i < CARD_EFFECTS.size(); i++) {
            List<class_9331<Integer>> restore = RESTORE.get(i);
            if (countDown(stack, restore.get(0))) {
                player.method_6016(CARD_EFFECTS.get(i));
                // The saved duration is the one left at the draw, so the card's time does not use
                // it up: an own effect with 900 ticks left at the draw returns with 900.
                player.method_6092(new class_1293(CARD_EFFECTS.get(i), get(stack, restore.get(2)), get(stack, restore.get(1))));
            }
        }
    }

    /**
     * An absent component reads as 0, which every counter treats as idle.
     */
    private static int get(class_1799 stack, class_9331<Integer> component) {
        return stack.method_58695(component, 0);
    }

    private static void say(class_1657 user, String message) {
        user.method_7353(class_2561.method_43470(message), true);
    }

    private static class_2338 blockPos(class_243 pos) {
        return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    // Lowers a counter by one; true on the tick it reaches 0.
    private static boolean countDown(class_1799 stack, class_9331<Integer> counter) {
        int ticks = get(stack, counter);
        if (ticks > 0) stack.method_57379(counter, ticks - 1);
        return ticks == 1;
    }

    // One level each for the ability's own and the global alignment that pick the buff, two on rotation.
    private static int buff(class_1799 stack, class_3218 world, int ability, int buff) {
        // The same formula as the client's star marker, so a starred alignment is the one counted
        // twice here.
        int rotation = (int) (world.method_8510() / ROTATION_TICKS % ROTATIONS);
        int level = 0;
        for (class_9331<Integer> alignment : List.of(ALIGNMENTS.get(ability), GLOBAL_ALIGNMENT_COMPONENT)) {
            int value = stack.method_58695(alignment, NO_ALIGNMENT);
            // Level runs from 0 to 4. With the ability's alignment and the global alignment both
            // on the buff during its rotation, the level is 2 + 2 = 4; with one of them off
            // rotation, it is 1.
            if (value == buff) level += value == rotation ? 2 : 1;
        }
        return level;
    }

    private static float scale(class_1799 stack, class_3218 world, int ability) {
        // Damage level 1 gives 1.25 and level 4 gives 2.0.
        return (float) (1 + GAIN * buff(stack, world, ability, DAMAGE));
    }

    private static List<class_1309> targets(class_3218 world, class_1657 user, class_243 center, double radius) {
        class_238 box = new class_238(center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
                center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);
        // The box is a cheap first filter; the distance check then keeps a sphere. The user and
        // dead entities are left out.
        return world.method_8390(class_1309.class, box, e -> e != user && e.method_5805() && e.method_19538().method_1022(center) <= radius);
    }

    // Damages, knocks back and slows each living entity but the user within the radius.
    private static void strike(class_3218 world, class_1657 user, class_1799 stack, int ability, class_243 center, double radius, float damage, double knockback) {
        int crit = buff(stack, world, ability, CRIT), debuff = buff(stack, world, ability, DEBUFF);
        double push = knockback * (1 + PULL_PUSH_GAIN * buff(stack, world, ability, PULL_PUSH));
        for (class_1309 target : targets(world, user, center, radius)) {
            // The crit chance is 0.25 per level, so level 4 doubles every hit.
            float amount = world.method_8409().method_43057() < CRIT_CHANCE * crit ? damage * 2 : damage;
            // A hit the target does not take gives no knockback and no debuff.
            if (!target.method_64397(world, world.method_48963().method_48802(user), amount)) continue;
            class_243 away = target.method_19538().method_1020(center);
            // The push is horizontal and away from the centre, with a size of knockback times the
            // push buff.
            target.method_18799(target.method_18798().method_1019(new class_243(away.field_1352, 0, away.field_1350).method_1029().method_1021(push)));
            // Each debuff level adds 60 ticks and one amplifier step: level 2 gives 120 ticks at
            // amplifier 1.
            if (debuff > 0) target.method_6092(new class_1293(class_1294.field_5909, DEBUFF_TICKS * debuff, debuff - 1));
        }
    }

    // The player's own effect of the card's kind is kept on the stack and given back when the card ends.
    private static void drawCard(class_3218 world, class_1657 user, class_1799 stack) {
        // The index runs from 1 to 22 because nextInt is exclusive at the top.
        int index = 1 + world.method_8409().method_43048(TAROT_CARDS.length);
        int kind = (index - 1) % CARD_EFFECTS.size();
        class_6880<class_1291> effect = CARD_EFFECTS.get(kind);
        List<class_9331<Integer>> restore = RESTORE.get(kind);
        class_1293 own = user.method_6112(effect);
        // While a card of this kind still runs, the effect in place is the card's, not the player's.
        if (get(stack, restore.get(0)) == 0 && own != null) {
            stack.method_57379(restore.get(1), own.method_5578());
            stack.method_57379(restore.get(2), own.method_5584());
        }
        // The restore timer is set only when a card of this kind is running or the player has
        // their own effect. Otherwise the card's effect simply runs out.
        if (get(stack, restore.get(0)) > 0 || own != null) stack.method_57379(restore.get(0), CARD_TICKS);
        stack.method_57379(CARD_INDEX_COMPONENT, index);
        stack.method_57379(CARD_TIMER_COMPONENT, CARD_TICKS);
        // Removing first lets the card's amplifier-1, 200-tick effect replace the player's own
        // effect of any level or length.
        user.method_6016(effect);
        user.method_6092(new class_1293(effect, CARD_TICKS, CARD_AMPLIFIER));
        say(user, "Tarot: " + TAROT_CARDS[index - 1]);
    }
}
