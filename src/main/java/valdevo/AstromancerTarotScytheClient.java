/*
 * Client-side setup for the scythe: it registers a key binding, a per-tick handler that opens and
 * closes CelestialConjunctionScreen, and a HUD renderer. At the end of each client tick the
 * handler copies the four alignment values from the held scythe, preferring the main hand, into
 * instance fields. It then edge-detects the physical C key and falls back to the registered bind
 * only when the physical path did not act that tick. A shared debounce counter, set by
 * markUiJustClosed and counted down at the end of each tick, swallows presses right after a close.
 * The HUD callback reads charge, card timer and card index from the held stack every frame to draw
 * a charge bar and, while a card is active, a fading card panel.
 */
package valdevo;

import valdevo.item.AstromancerTarotScytheItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3675;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AstromancerTarotScytheClient implements ClientModInitializer {
    /**
     * Texture for the card thumbnail, under the mod's own namespace.
     */
    private static final class_2960 CARD_TEX = class_2960.method_60655(AstromancerTarotScythe.MOD_ID, "textures/item/tarot_card_overlay.png");
    private static class_304 CELESTIAL_BIND;
    /**
     * Counts ticks during which new presses are ignored after a close. Set to 2 during tick N, it
     * drops to 1 at the end of that tick, still blocks tick N+1, reaches 0 there, and tick N+2
     * accepts a press.
     */
    private static volatile int UI_CLOSE_DEBOUNCE_TICKS = 0;
    public static void markUiJustClosed() { UI_CLOSE_DEBOUNCE_TICKS = 2; }

    /**
     * Last tick's physical C state, so holding C fires only on the press edge and not on every
     * tick.
     */
    private boolean cPhysicalPrevDown = false;

    /**
     * Selection handed to the screen on open; within this class it is only ever reset to 0.
     */
    private int selectedAbility = 0;
    /**
     * Each alignment is passed back in as the fallback when read from the stack, so a missing
     * component keeps the last cached number.
     */
    private int globalAlign = 0;
    private int novaAlign = 0;
    private int sweepAlign = 0;
    private int wellAlign = 0;

    /**
     * Set only by the keybind loop, so the reset to the first ability happens at most once per
     * client session.
     */
    private boolean firstOpenDone = false;

    @Override
    public void onInitializeClient() {
        AstromancerTarotScythe.LOGGER.info("Astromancer Tarot Scythe Mod Client Initializer loaded.");

        // Register physical C keybind so users can press C in-game
        CELESTIAL_BIND = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.astromancer-tarot-scythe-cvkzs7sc.celestial_conjunction",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_C,
            "category.astromancer-tarot-scythe-cvkzs7sc.controls"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Captured before any branch acts, so later checks see the screen as it was when the
            // tick began.
            boolean wasConjunctionOpen = client.field_1755 instanceof CelestialConjunctionScreen;
            boolean toggledBindThisTick = false;
            // Returning here also skips the debounce countdown and the C-state update, so both
            // pause while there is no player.
            if (client.field_1724 == null)
                return;
            // Sync current alignment from whichever scythe is in hand (main preferred)
            class_1799 s = client.field_1724.method_6047();
            if (!s.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
                s = client.field_1724.method_6079();
            if (s.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM)) {
                globalAlign = s.method_58695(AstromancerTarotScythe.GLOBAL_ALIGNMENT_COMPONENT, globalAlign);
                novaAlign = s.method_58695(AstromancerTarotScythe.NOVA_ALIGNMENT_COMPONENT, novaAlign);
                sweepAlign = s.method_58695(AstromancerTarotScythe.SWEEP_ALIGNMENT_COMPONENT, sweepAlign);
                wellAlign = s.method_58695(AstromancerTarotScythe.WELL_ALIGNMENT_COMPONENT, wellAlign);
            }
            // The physical C key is read directly from the window on every tick, so this toggle
            // stays on C even if the registered bind is remapped, and it also closes the conjunction
            // screen while it is open.
            boolean cNowDown = class_3675.method_15987(client.method_22683().method_4490(), GLFW.GLFW_KEY_C);
            // Rising edge: down now, up last tick.
            if (cNowDown && !cPhysicalPrevDown) {
                if (client.field_1755 instanceof CelestialConjunctionScreen) {
                    // Passing null clears the current screen.
                    client.method_1507(null);
                    markUiJustClosed();
                    toggledBindThisTick = true;
                    if (client.field_1687 != null)
                        client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515(), class_3417.field_15015.comp_349(), class_3419.field_15248, 0.6f, 0.9f);
                } else if (wasConjunctionOpen) {
                    // Screen was open when this tick began; swallow the press without reopening
                    toggledBindThisTick = true;
                } else {
                    // A press during the debounce window or while any other screen is open is
                    // consumed without effect.
                    if (UI_CLOSE_DEBOUNCE_TICKS > 0 || client.field_1755 != null) {
                        // Just closed, or another screen (such as chat) takes the key; swallow this press
                        toggledBindThisTick = true;
                    } else {
                        // The hand is checked again at the moment of opening rather than relying
                        // on the sync above.
                        class_1799 sNow = client.field_1724.method_6047();
                        if (!sNow.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
                            sNow = client.field_1724.method_6079();
                        if (sNow.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM)) {
                            // This path opens with the cached values as they are. The first-open
                            // selection is reset only in the keybind loop below.
                            client.method_1507(new CelestialConjunctionScreen(selectedAbility, globalAlign, novaAlign, sweepAlign, wellAlign));
                            toggledBindThisTick = true;
                            if (client.field_1687 != null)
                                client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515(), class_3417.field_26982, class_3419.field_15248, 0.7f, 1.2f);
                        } else {
                            // Without a scythe in either hand, only this hint is sent; nothing
                            // opens.
                            client.field_1724.method_7353(class_2561.method_43470("Hold the Astromancer Tarot Scythe to use Celestial Conjunction").method_27692(class_124.field_1080), true);
                        }
                    }
                }
            }
            // Updated after handling so the next tick compares against this tick's state.
            cPhysicalPrevDown = cNowDown;
            // Fallback: handle the keybind only if the physical edge-detect didn't handle this tick and no close debounce is pending
            if (!toggledBindThisTick) {
                // Each pass consumes one queued press. Opening does not break the loop, so a
                // second press queued in the same tick reaches the close branch.
                while (CELESTIAL_BIND.method_1436() && UI_CLOSE_DEBOUNCE_TICKS <= 0) {
                    if (client.field_1755 instanceof CelestialConjunctionScreen) {
                        client.method_1507(null);
                        markUiJustClosed();
                        toggledBindThisTick = true;
                        if (client.field_1687 != null)
                            client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515(), class_3417.field_15015.comp_349(), class_3419.field_15248, 0.6f, 0.9f);
                        break;
                    } else {
                        // The screen was open at tick start but is gone now, so stop instead of
                        // reopening it.
                        if (wasConjunctionOpen) break;
                        class_1799 sNow = client.field_1724.method_6047();
                        if (!sNow.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
                            sNow = client.field_1724.method_6079();
                        if (sNow.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM)) {
                            // On the first open through the keybind, the selection starts at Nova;
                            // the synced alignments are kept.
                            if (!firstOpenDone) {
                                selectedAbility = 0;
                                firstOpenDone = true;
                            }
                            client.method_1507(new CelestialConjunctionScreen(
                                selectedAbility,
                                globalAlign,
                                novaAlign,
                                sweepAlign,
                                wellAlign));
                            toggledBindThisTick = true;
                            if (client.field_1687 != null) {
                                client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515(),
                                    class_3417.field_26982, class_3419.field_15248, 0.7f, 1.2f);
                            }
                        } else {
                            client.field_1724.method_7353(class_2561.method_43470("Hold the Astromancer Tarot Scythe to use Celestial Conjunction").method_27692(class_124.field_1080), true);
                            // Break so several queued presses give one hint per tick, not several.
                            break;
                        }
                    }
                }
            }
            // Counted down after the keybind loop, which drains a press while the debounce holds.
            if (UI_CLOSE_DEBOUNCE_TICKS > 0) {
                // Runs on every tick with a player, whichever branch handled input above.
                UI_CLOSE_DEBOUNCE_TICKS--;
            }
        });

        // HUD: render tarot card overlay bottom-right when component active
        HudRenderCallback.EVENT.register(this::renderCardHud);
    }

    // Accessor for the registered keybind
    public static class_304 getCelestialBind() { return CELESTIAL_BIND; }

    /**
     * Everything shown is re-read from the held stack on each frame; nothing is cached between
     * frames.
     */
    private void renderCardHud(class_332 ctx, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null)
            return;
        // Prefer the scythe in the main hand, fall back to the off hand
        class_1799 held = mc.field_1724.method_6047();
        if (!held.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
            held = mc.field_1724.method_6079();
        // With no scythe in either hand, neither the charge bar nor the card panel is drawn.
        if (!held.method_31574(AstromancerTarotScythe.ASTROMANCER_TAROT_SCYTHE_ITEM))
            return;
        // Both default to 0, which the panel check below treats as no active card.
        int timer = held.method_58695(AstromancerTarotScythe.CARD_TIMER_COMPONENT, 0);
        int cardIndex = held.method_58695(AstromancerTarotScythe.CARD_INDEX_COMPONENT, 0);
        int sw = ctx.method_51421();
        int sh = ctx.method_51443();
        // Charge HUD (bottom-right) using data component fields
        int charge = held.method_58695(AstromancerTarotScythe.CHARGE_COMPONENT, 0);
        int max = 100;
        int ready = 50;
        int barW = 92;
        int barH = 6;
        // The bar is anchored to the bottom-right corner. For a 480-wide screen, bx = 480 - 92 -
        // 12 = 376.
        int bx = sw - barW - 12;
        int by = sh - 28;
        // background
        ctx.method_25294(bx - 2, by - 2, bx + barW + 2, by + barH + 2, 0xA0141026);
        // The fill width is scaled and clamped to the bar. For example, charge 37 gives round(0.37
        // * 92) = 34 pixels, charge above 100 gives 92, and a negative charge gives 0.
        int fillW = Math.max(0, Math.min(barW, Math.round(charge / (float)max * barW)));
        int readyColor = 0xFF46FFD1;
        // The colour switches at 50, while the label below says Ready only at 100; in between it
        // shows a percentage, for example 75 gives "Astral: 75%".
        int fillColor = charge >= ready ? readyColor : 0xFF7E57C2; // soft violet when charging
        ctx.method_25294(bx, by, bx + fillW, by + barH, fillColor);
        // subtle inner border
        ctx.method_49601(bx - 1, by - 1, barW + 2, barH + 2, 0xFF2A1E3D);
        String label = charge >= max ? "Astral: Ready" : "Astral: " + Math.round(charge * 100f / max) + "%";
        ctx.method_51430(mc.field_1772, class_2561.method_43470(label).method_27692(class_124.field_1076).method_30937(), bx, by - 10, 0xFFFFFF, false);
        // Card overlay panel when timer active
        if (timer > 0 && cardIndex > 0) {
            // Simple card panel at right
            int panelW = 128, panelH = 50;
            int x = sw - panelW - 8;
            // The panel's bottom edge sits at sh - 42, clear of the label and bar below it.
            int y = sh - panelH - 42; // above charge bar
            // compute fade alpha near end
            float alpha = 1.0f;
            // The panel fades over its last 20 ticks. For example, timer 10 gives alpha 0.5, so a
            // = 100.
            if (timer < 20) {
                alpha = timer / 20f;
            }
            int a = Math.round(200 * alpha);
            // The alpha goes in the top byte over the fixed RGB; a is at most 200, so it fits.
            int bg = (a << 24) | 0x141026;
            ctx.method_25294(x - 4, y - 4, x + panelW + 4, y + panelH + 4, bg);
            // Draw card thumbnail
            int texW = 16, texH = 16;
            // The whole 16x16 texture is drawn unscaled, 2 pixels below the panel top.
            ctx.method_25290(class_1921::method_62277, CARD_TEX, x, y + 2, 0, 0, texW, texH, texW, texH);
            // Draw text name and timer
            String name = "Unknown";
            int idx0 = cardIndex - 1;
            // Any index past the end of TAROT_CARDS keeps the "Unknown" name.
            if (idx0 >= 0 && idx0 < AstromancerTarotScytheItem.TAROT_CARDS.length) {
                name = AstromancerTarotScytheItem.TAROT_CARDS[idx0];
            }
            // Colorize by card index modulo 5
            int bucket = Math.floorMod(idx0, 5);
            class_124 fmt;
            switch (bucket) {
                case 0 -> fmt = class_124.field_1075;
                case 1 -> fmt = class_124.field_1078;
                case 2 -> fmt = class_124.field_1065;
                case 3 -> fmt = class_124.field_1054;
                default -> fmt = class_124.field_1063;
            }
            int textX = x + texW + 8;
            int textY = y + 6;
            ctx.method_51430(mc.field_1772, class_2561.method_43470("Tarot Drawn").method_27692(class_124.field_1076).method_30937(), textX, textY, 0xFFFFFF, false);
            ctx.method_51430(mc.field_1772, class_2561.method_43470(name).method_27695(fmt, class_124.field_1067).method_30937(), textX, textY + 12, 0xFFFFFF, false);
            // Ticks are converted at 20 per second and rounded. For example, timer 30 shows "2s"
            // and timer 9 shows "0s".
            int seconds = Math.round(timer / 20f);
            ctx.method_51430(mc.field_1772, class_2561.method_43470("Visible: " + seconds + "s").method_27695(class_124.field_1080, class_124.field_1056).method_30937(), textX, textY + 24, 0xFFFFFF, false);
        }
    }
}
