/*
 * Checks the mod end to end by starting launcher.Launcher in a fresh JVM on the test class path,
 * feeding it typed commands and matching the lines it prints. Each test sends its own command list
 * to a new process, so no state carries over between tests.
 */
package valdevo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Drives the mod through the launcher, as a user does: typed commands in, printed lines out. */
class ScytheTest {
    /**
     * Stderr is merged into stdout so log lines arrive in the same stream. Closing stdin after the
     * appended quit ends the input, and readAllBytes waits until the process closes its output.
     */
    static String run(String... commands) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "launcher.Launcher").redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", commands) + "\nquit\n").getBytes());
        }
        return new String(p.getInputStream().readAllBytes());
    }

    /**
     * Keeps only the printed lines that begin with the prefix, in output order.
     */
    static List<String> lines(String out, String prefix) {
        return out.lines().filter(l -> l.startsWith(prefix)).toList();
    }

    @Test
    void registersTheScytheInTheCombatGroup() throws Exception {
        String out = run("give main", "status");
        assertTrue(out.contains("item group minecraft:combat: astromancer-tarot-scythe-cvkzs7sc:valdevo stacks to 1"));
        // Counts distinct registration lines, so a repeated line would not raise the count of 33.
        assertEquals(33, lines(out, "registered data_component_type").stream().distinct().count());
        assertTrue(out.contains("main hand: astromancer-tarot-scythe-cvkzs7sc:valdevo x1"));
    }

    @Test
    void cTogglesTheScreenWithADebounceAndNeedsTheScythe() throws Exception {
        String out = run("press c", "give main", "tick", "chat", "press c", "press escape", "tick", "press c", "press c", "press c",
                "tick", "press c", "press c", "rebind v", "tick", "press v", "screenshot target/first-open.png");
        assertTrue(out.indexOf("action bar: Hold the Astromancer Tarot Scythe") < out.indexOf("screen opened"));
        assertEquals(List.of("screen opened", "screen closed", "screen opened", "screen closed", "screen opened"),
                lines(out, "screen ").stream().filter(l -> l.endsWith("Screen")).map(l -> l.substring(0, 13)).toList());
        // The Nova line is drawn at x0 + 16 = 69 and y0 + 20 = 20, so the panel's top left is at
        // (53, 0). It is gold because Nova, ability 0, is selected.
        assertTrue(lines(out, "text \"Nova: Cooldown").get(0).endsWith("at 69,20 #FFAA00"));
    }

    @Test
    void theScreenSendsTheAlignmentsThatTheServerStores() throws Exception {
        // Right moves Nova from 0 to 1. After 2 selects Sweep, left wraps it from 0 to 6. The
        // second stack, in the off hand, gets well 6 the same way.
        String out = run("give main", "press c", "press right", "press 2", "press left", "press c", "status",
                "clear main", "give off", "tick", "press c", "press 3", "press left", "press c", "status");
        assertTrue(out.contains("CelestialSelectPayload[global=0, nova=1, sweep=6, well=0]"));
        assertTrue(lines(out, "main hand").get(0).contains("sweep_alignment=6"));
        assertTrue(lines(out, "off hand").get(1).contains("well_alignment=6"));
        assertEquals(2, lines(out, "particles: {minecraft:enchant=60, minecraft:end_rod=60, minecraft:witch=120}").size());
    }

    @Test
    void theServerClampsAndNeedsAScythe() throws Exception {
        // 12 and -3 are expected to be stored as 9 and 0. The second send, with no scythe held,
        // should leave no second particle line.
        String out = run("give main", "send 12 -3 4 5", "tick", "status", "clear main", "send 1 2 3 4", "tick");
        assertTrue(lines(out, "main hand").get(0).matches(".*global_alignment=9, \\S+nova_alignment=0, \\S+sweep_alignment=4, \\S+well_alignment=5.*"));
        assertEquals(1, lines(out, "particles").size());
    }

    @Test
    void aKillWithTheScytheLeavesAStar() throws Exception {
        String out = run("spawn 3 64 0 6", "give main", "attack 1 10", "tick 80", "status", "tick 80",
                "clear main", "give off", "spawn 0 64 3 6", "attack 3 10");
        // A lethal scythe hit is expected to spawn an end_rod area_effect_cloud that is later
        // removed. The off-hand kill must also spawn one.
        assertTrue(out.contains("spawned #2 area_effect_cloud at (3.00, 65.94, 0.00) particle minecraft:end_rod radius 0.25"));
        assertTrue(out.contains("entity #2 area_effect_cloud at (3.00, 65.94, 0.00)") && out.contains("removed #2"));
        assertTrue(out.contains("spawned #4 area_effect_cloud"));
    }

    @Test
    void noStarForAHitThatLeavesItAliveOrWithoutTheScythe() throws Exception {
        String out = run("spawn 3 64 0 6", "spawn 0 64 3", "give main", "attack 2 1", "clear main", "attack 1 10");
        assertTrue(out.contains("hit #1 zombie at (3.00, 64.00, 0.00) health 0.0"));
        assertFalse(out.contains("area_effect_cloud"));
    }

    @Test
    void novaHitsInWiderWeakerWaves() throws Exception {
        String out = run("give main", "spawn 2 64 0", "spawn 5 64 0", "tick 100", "use", "status", "tick 10", "status");
        // After 100 ticks the charge is full, so the first wave deals 8 to the zombie 2 blocks
        // away (20 to 12) and misses the one at 5 outside radius 4. Ten ticks later the second
        // wave, radius 6 and damage 4.8, hits both: 7.2 and 15.2.
        assertEquals(List.of("health 12.0", "health 20.0", "health 7.2", "health 15.2"),
                lines(out, "entity").stream().map(l -> l.substring(l.indexOf("health"))).toList());
        assertTrue(lines(out, "main hand").get(0).contains("tarot_cooldown=50"));
    }

    @Test
    void sweepDashesAndGivesTheSprintBack() throws Exception {
        String out = run("give main", "spawn 0 64 4", "tick 100", "sneak on", "use", "sneak off", "use", "tick 3", "status", "tick 5", "status");
        // Sneak-use switches to Sweep. The dash then passes the zombie at z = 4 and takes 6 of its
        // 20 health.
        assertTrue(out.contains("Ability: Sweep") && out.contains("health 14.0"));
        assertTrue(lines(out, "player").get(0).contains("sprinting true"));
        assertTrue(lines(out, "player").get(1).matches("player #0 player at \\(0.55, 64.00, 9.27\\).*sprinting false.*"));
    }

    @Test
    void wellPullsTowardItsCenter() throws Exception {
        // Two sneaking uses move from Nova to Well, so the third use places the well 5 blocks
        // ahead.
        String out = run("give main", "spawn 0 64 9", "tick 100", "sneak on", "use", "use", "sneak off", "use", "tick 10", "status");
        assertTrue(out.contains("Well!") && out.contains("entity #1 zombie at (0.36, 64.00, 6.45)"));
    }

    @Test
    void aCardGivesItsEffectThenThePlayersOwnComesBack() throws Exception {
        String out = run("give main", "effect strength 2 1000", "tick 100", "use", "status", "tick 200", "status");
        // The strength effect given by the command has 900 ticks left when the card is drawn at
        // tick 100. It comes back with those 900 once the card's 200 ticks end.
        assertTrue(out.contains("Tarot: The Fool") && lines(out, "player").get(0).contains("effects [strength 1 200t]"));
        assertTrue(lines(out, "player").get(1).contains("effects [strength 2 900t]"));
    }

    @Test
    void noCastWithLowChargeOrDuringACooldown() throws Exception {
        String out = run("give main", "tick 20", "use", "tick 80", "use", "use", "status");
        // At 20 charge, a cast is refused. At 100, it casts and draws a card, and an immediate
        // second use meets Nova's 100-tick cooldown, shown as 5s.
        assertEquals(List.of("action bar: Not enough Astral charge: 20% of 50%", "action bar: Nova!", "action bar: Tarot: The Fool",
                "action bar: Nova is recharging: 5s"), lines(out, "action"));
        assertTrue(lines(out, "main hand").get(0).contains("tarot_cooldown=50"));
    }

    @Test
    void aRangeAlignmentWidensNova() throws Exception {
        // Nova aligned to Range (5), off rotation at tick 100, gives radius 4 * 1.25 = 5, so the
        // zombie at 4.5 is hit: 20 - 8 = 12.
        String out = run("give main", "send 9 5 9 9", "spawn 4.5 64 0", "tick 100", "use", "status");
        assertTrue(lines(out, "entity #1").get(0).endsWith("health 12.0"));
    }

    @Test
    void theHudShowsTheChargeAndTheDrawnCard() throws Exception {
        String out = run("screenshot target/hud.png", "give main", "tick 30", "screenshot target/hud.png", "tick 70", "use",
                "screenshot target/hud.png", "tick 200", "screenshot target/hud.png", "clear main", "give off", "screenshot target/hud.png");
        // The HUD expects the charge to read 30, then 50 after the cast from 100, then Ready once
        // full again, and 0% for the fresh off-hand stack. The card's 200 ticks show as 10s.
        assertEquals(List.of("\"Astral: 30%\" at 323,202 #FF55FF", "\"Astral: 50%\" at 323,202 #FF55FF", "\"Tarot Drawn\" at 315,154 #FF55FF",
                "\"The Fool\" at 315,166 #55FFFF", "\"Visible: 10s\" at 315,178 #AAAAAA", "\"Astral: Ready\" at 323,202 #FF55FF",
                "\"Astral: 0%\" at 323,202 #FF55FF"), lines(out, "text").stream().map(l -> l.substring(5)).toList());
    }
}
