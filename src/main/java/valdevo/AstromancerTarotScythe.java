/*
 * Mod entry point that registers the scythe item, a set of integer and position values stored per
 * item stack, and a client-to-server payload carrying four alignment numbers. Every value key is
 * registered in a static field initializer when the class loads, before onInitialize runs.
 * onInitialize registers the item, lists it in a creative item group, registers the payload type
 * and installs a receiver. When a payload arrives, the receiver finds the scythe in the player's
 * main or off hand, clamps each number to 0 through 9, writes the four alignment values onto that
 * stack and spawns the activation particles.
 */
package valdevo;

import valdevo.item.AstromancerTarotScytheItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5699;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9331;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once at startup, and the static value keys declared in this class are
 * already registered by then because field initializers run when the class is first loaded.
 */
public class AstromancerTarotScythe implements ModInitializer {
    public static final String MOD_ID = "astromancer-tarot-scythe-cvkzs7sc";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitialize assigns it, which happens before the item-group callback and the
     * packet receiver that read it are installed.
     */
    public static class_1792 ASTROMANCER_TAROT_SCYTHE_ITEM;

    /**
     * Each key is registered under MOD_ID with its own path and the integer codec
     * class_5699.field_33441, which is how its value is stored on a stack; this key's path is
     * tarot_cooldown, and stored data is keyed by that path, not by the field name.
     */
    public static final class_9331<Integer> CHARGE_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "tarot_cooldown"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> CARD_INDEX_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "tarot_card_index"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> CARD_TIMER_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "tarot_card_timer"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> ABILITY_STATE_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "ability_state"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_START_ENERGY_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_start_energy"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_COOLDOWN_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_cooldown_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_SECOND_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_second_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_THIRD_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_third_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    /**
     * Position-typed key whose value is stored with class_2338.field_25064 instead of the integer
     * codec the other keys use.
     */
    public static final class_9331<class_2338> NOVA_LANDING_POS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_landing_pos"),
            class_9331.<class_2338>method_57873().method_57881(class_2338.field_25064).method_57880()
    );

    public static final class_9331<Integer> NOVA_SECOND_DAMAGE_X100_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_second_damage_x100"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_SECOND_RADIUS_X100_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_second_radius_x100"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_THIRD_DAMAGE_X100_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_third_damage_x100"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> NOVA_THIRD_RADIUS_X100_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "nova_third_radius_x100"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> GRAVITY_WELL_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "gravity_well_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<class_2338> GRAVITY_WELL_POS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "gravity_well_pos"),
            class_9331.<class_2338>method_57873().method_57881(class_2338.field_25064).method_57880()
    );

    /**
     * These four alignment keys are the only ones this file writes, and the receiver stores a
     * value from 0 to 9 in each.
     */
    public static final class_9331<Integer> NOVA_ALIGNMENT_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "nova_alignment"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880());
    public static final class_9331<Integer> SWEEP_ALIGNMENT_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "sweep_alignment"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880());
    public static final class_9331<Integer> WELL_ALIGNMENT_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "well_alignment"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880());
    public static final class_9331<Integer> GLOBAL_ALIGNMENT_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "global_alignment"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880());

    public static final class_9331<Integer> SWEEP_COOLDOWN_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "sweep_cooldown_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );
    public static final class_9331<Integer> WELL_COOLDOWN_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "well_cooldown_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> SWEEP_DASH_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "sweep_dash_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );
    public static final class_9331<class_2338> SWEEP_DASH_TARGET_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "sweep_dash_target"),
            class_9331.<class_2338>method_57873().method_57881(class_2338.field_25064).method_57880()
    );

    public static final class_9331<Integer> SWEEP_PREV_SPRINT_COMPONENT = class_2378.method_10230(
            class_7923.field_49658, class_2960.method_60655(MOD_ID, "sweep_prev_sprint"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_STRENGTH_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_strength_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_STRENGTH_AMP_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_strength_amp"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_STRENGTH_DURATION_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_strength_duration"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_SPEED_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_speed_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_SPEED_AMP_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_speed_amp"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_SPEED_DURATION_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_speed_duration"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_RESIST_TICKS_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_resist_ticks"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_RESIST_AMP_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_resist_amp"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    public static final class_9331<Integer> RESTORE_RESIST_DURATION_COMPONENT = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "restore_resist_duration"),
            class_9331.<Integer>method_57873().method_57881(class_5699.field_33441).method_57880()
    );

    /**
     * Order matters here: the item field is assigned before the group callback and the receiver
     * that read it, and the payload type is registered with its codec before the receiver for that
     * id is installed.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Astromancer Tarot Scythe Mod!");

        // The item id is MOD_ID:valdevo, and the key built from it is passed both to the settings
        // and to registerItem.
        class_2960 itemId = class_2960.method_60655(MOD_ID, "valdevo");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
        // registerItem applies the key to the settings again, builds the item through the
        // AstromancerTarotScytheItem constructor and returns the registered item, which is stored
        // in the static field.
        ASTROMANCER_TAROT_SCYTHE_ITEM = registerItem(itemKey, AstromancerTarotScytheItem::new,
                new class_1792.class_1793()
                        .method_63686(itemKey)
                        .method_7889(1));

        // The callback adds the single scythe item to that group's entries each time the group's
        // entries are built.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(ASTROMANCER_TAROT_SCYTHE_ITEM));

        // Registers the id and CODEC of CelestialSelectPayload for the client-to-server play
        // direction, so a packet carrying that id is decoded into the record.
        PayloadTypeRegistry.playC2S().register(CelestialSelectPayload.ID, CelestialSelectPayload.CODEC);

        // The handler does its work in a task passed to the server's execute, so stack edits and
        // particle spawns happen inside that task rather than in the callback body.
        ServerPlayNetworking.registerGlobalReceiver(CelestialSelectPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 sp = context.player();
                // With no player there is no hand to read, so the task ends without writing
                // anything.
                if (sp == null) return;

                // prefer the main hand, fall back to the off hand
                class_1799 main = sp.method_6047();
                // If the main hand does not hold the scythe, the off-hand stack is chosen without
                // a check; with a sword in the main hand and the scythe in the off hand, scythe
                // becomes the off-hand stack, and the next check decides whether to go on.
                class_1799 scythe = main.method_31574(ASTROMANCER_TAROT_SCYTHE_ITEM) ? main : sp.method_6079();
                // If neither hand holds the scythe, nothing is written and no rings appear.
                if (scythe == null || !scythe.method_31574(ASTROMANCER_TAROT_SCYTHE_ITEM)) return;

                // Each client value is forced into 0..9 by min then max: 12 becomes 9, -3 becomes
                // 0 and 4 stays 4. The codec puts no bounds on these values, so this is the only
                // range check they pass through.
                int global = Math.max(0, Math.min(9, payload.global()));
                int nova = Math.max(0, Math.min(9, payload.nova()));
                int sweep = Math.max(0, Math.min(9, payload.sweep()));
                int well = Math.max(0, Math.min(9, payload.well()));

                // The clamped values are written onto the held stack itself, replacing any earlier
                // alignment values; other keys on the stack are left as they are.
                scythe.method_57379(GLOBAL_ALIGNMENT_COMPONENT, global);
                scythe.method_57379(NOVA_ALIGNMENT_COMPONENT, nova);
                scythe.method_57379(SWEEP_ALIGNMENT_COMPONENT, sweep);
                scythe.method_57379(WELL_ALIGNMENT_COMPONENT, well);

                // The rings are spawned once per accepted packet, centred on the sending player,
                // after all four values are stored.
                spawnActivationRings(sp);
            });
        });
    }

    /**
     * The method is generic so the caller gets back the concrete item type. The factory receives
     * the key-scoped settings, and method_39197 registers the item in class_7923.field_41178 under
     * that key and returns it.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        class_1792.class_1793 scopedSettings = settings.method_63686(key);
        T item = factory.apply(scopedSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

    /**
     * Thin delegate that lets the receiver pass the server player straight to ActivationVisuals.
     */
    private static void spawnActivationRings(class_3222 player) {
        ActivationVisuals.spawnActivationRings(player);
    }

    /**
     * Wire form of a selection: four ints whose declaration order must match the order CODEC
     * encodes and decodes them in.
     */
    public record CelestialSelectPayload(int global, int nova, int sweep, int well) implements class_8710 {
        public static final class_8710.class_9154<CelestialSelectPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655(MOD_ID, "celestial_select"));

        /**
         * Encodes global, nova, sweep and well in that order, each with class_9135.field_48550,
         * and rebuilds the record through its canonical constructor; any int value decodes, which
         * is why the receiver clamps.
         */
        public static final class_9139<class_9129, CelestialSelectPayload> CODEC =
                class_9139.method_56905(
                        class_9135.field_48550, CelestialSelectPayload::global,
                        class_9135.field_48550, CelestialSelectPayload::nova,
                        class_9135.field_48550, CelestialSelectPayload::sweep,
                        class_9135.field_48550, CelestialSelectPayload::well,
                        CelestialSelectPayload::new
                );

        /**
         * Returns the shared ID so the networking layer can match this instance to the type
         * registered in onInitialize.
         */
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
