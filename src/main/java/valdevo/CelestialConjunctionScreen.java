/*
 * Lets the player pick one of three abilities, step its alignment, and report all alignments to
 * the server. The constructor seeds the selection and four alignment values. Key handling edits
 * them in place, and each frame reads them to draw the orb, the constellation triangle and one
 * text row per ability. Closing sends them in a CelestialSelectPayload. No key here alters
 * globalAlign, so it goes into the payload exactly as it was passed in.
 */
package valdevo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_9779;
import org.lwjgl.glfw.GLFW;

/**
 * Edits the alignments; when it closes, by any path, it sends them to the server.
 */
@Environment(EnvType.CLIENT)
public class CelestialConjunctionScreen extends class_437 {
    /**
     * Index of the ability being edited: 0 Nova, 1 Sweep, 2 Well. Keys 1 to 3 set only these
     * values, but with any other value from the constructor, changeAlignment edits Well and no
     * node or row is highlighted.
     */
    private int selectedAbility;
    private int globalAlign;
    private int novaAlign;
    private int sweepAlign;
    private int wellAlign;

    public CelestialConjunctionScreen(int selectedAbility, int globalAlign, int novaAlign, int sweepAlign, int wellAlign) {
        super(class_2561.method_43470("Celestial Conjunction"));
        this.selectedAbility = selectedAbility;
        this.globalAlign = globalAlign;
        this.novaAlign = novaAlign;
        this.sweepAlign = sweepAlign;
        this.wellAlign = wellAlign;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        renderConjunctionHud(ctx, field_22787.method_61966());
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The debounce keeps the tick handler from reopening the screen on the same press.
        if (AstromancerTarotScytheClient.getCelestialBind().method_1417(keyCode, scanCode)) {
            // The bind is tested before the switch, so a bind on an arrow or digit key closes the
            // screen instead of editing. Closing leads to method_25432, which sends the
            // alignments.
            method_25419();
            AstromancerTarotScytheClient.markUiJustClosed();
            return true;
        }
        // Handled keys return true to consume the press. Other keys fall through to the base
        // screen, which deals with keys such as Escape.
        switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT -> changeAlignment(-1);
            case GLFW.GLFW_KEY_RIGHT -> changeAlignment(+1);
            case GLFW.GLFW_KEY_1 -> selectedAbility = 0;
            case GLFW.GLFW_KEY_2 -> selectedAbility = 1;
            case GLFW.GLFW_KEY_3 -> selectedAbility = 2;
            default -> { return super.method_25404(keyCode, scanCode, modifiers); }
        }
        return true;
    }

    @Override
    public void method_25432() {
        // The payload gets globalAlign first, then Nova, Sweep and Well, in the order its
        // constructor takes them.
        ClientPlayNetworking.send(new AstromancerTarotScythe.CelestialSelectPayload(globalAlign, novaAlign, sweepAlign, wellAlign));
    }

    /**
     * Steps the selected ability's alignment by delta, wrapping within 0..6, the seven entries of
     * the buff table. Left on 0 gives 6, and Right on 6 gives 0.
     */
    private void changeAlignment(int delta) {
        if (selectedAbility == 0)
            novaAlign = wrap(novaAlign + delta, 0, 6);
        else if (selectedAbility == 1)
            sweepAlign = wrap(sweepAlign + delta, 0, 6);
        else
            wellAlign = wrap(wellAlign + delta, 0, 6);
    }

    /**
     * Maps v into min..max inclusive. Java's % keeps the sign of v, so the correction is needed: v
     * = -1, n = 7 gives x = -1, then 6.
     */
    private int wrap(int v, int min, int max) {
        int n = max - min + 1;
        int x = (v - min) % n;
        if (x < 0)
            x += n;
        return min + x;
    }

    // Draw the conjunction orb, ability alignments and controls
    private void renderConjunctionHud(class_332 ctx, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        int sw = ctx.method_51421();
        int sh = ctx.method_51443();

        // No background is drawn for this frame; it only centres the layout, and text is placed
        // relative to its top-left corner x0, y0.
        int panelW = 320, panelH = 240;
        int cx = sw / 2, cy = sh / 2;
        int x0 = cx - panelW / 2;
        int y0 = cy - panelH / 2;

        // Orb visualization adaptive by FPS heuristic
        int fps = mc.method_47599();
        // Below 50 FPS, every size and count scales by 0.75: radius 60 to 45, inner radius 36 to
        // 27, dots 72 to 54, and curve samples 48 to 36.
        double lod = fps < 50 ? 0.75 : 1.0;
        int radius = (int)(60 * lod);
        int radius2 = (int)(36 * lod);
        int dots = (int)(72 * lod);
        int rcx = cx, rcy = cy + 20;
        for (int i = 0; i < dots; i++) {
            double a = (i / (double)dots) * Math.PI * 2;
            int x1 = rcx + (int)(Math.cos(a) * radius);
            int y1 = rcy + (int)(Math.sin(a) * radius);
            // The inner ring turns at -1.3 times the angle, so its dots sweep 468° backwards and
            // part of that ring is covered twice.
            int x2 = rcx + (int)(Math.cos(-a * 1.3) * radius2);
            int y2 = rcy + (int)(Math.sin(-a * 1.3) * radius2);
            ctx.method_25294(x1, y1, x1 + 1, y1 + 1, 0x66D2C7FF);
            ctx.method_25294(x2, y2, x2 + 1, y2 + 1, 0x66FFD27E);
        }
        // Constellation lines
        double[] angs = new double[]{-Math.PI / 2, Math.PI / 6, Math.PI * 5 / 6};
        // The triangle's corners lie on the outer ring at -90°, 30° and 150°. Because y grows
        // downwards, one corner is at the top and two are below the centre.
        int[][] nodes = new int[3][2];
        for (int i = 0; i < 3; i++) {
            double a = angs[i];
            nodes[i][0] = rcx + (int)(Math.cos(a) * radius);
            nodes[i][1] = rcy + (int)(Math.sin(a) * radius);
        }
        int segs = (int)(48 * lod);
        for (int i = 0; i < 3; i++) {
            int j = (i + 1) % 3;
            int xA = nodes[i][0], yA = nodes[i][1];
            int xB = nodes[j][0], yB = nodes[j][1];
            for (int s = 0; s <= segs; s++) {
                double t = s / (double)segs;
                // The control point lies on the inner ring at the plain mean of the two corner
                // angles: -π/6 for edge 0–1, π/2 for edge 1–2, and π/6 for edge 2–0, whose angles
                // 5π/6 and -π/2 average without wrapping.
                int ctrlX = rcx + (int)(Math.cos((angs[i] + angs[j]) * 0.5) * radius2);
                int ctrlY = rcy + (int)(Math.sin((angs[i] + angs[j]) * 0.5) * radius2);
                // Quadratic Bézier point at t, running from corner A at t = 0 to corner B at t =
                // 1. Each of the segs + 1 samples is drawn as a 1 px dot.
                double bx = Math.pow(1 - t, 2) * xA + 2 * (1 - t) * t * ctrlX + Math.pow(t, 2) * xB;
                double by = Math.pow(1 - t, 2) * yA + 2 * (1 - t) * t * ctrlY + Math.pow(t, 2) * yB;
                int c = 0x66FFD27E;
                // Every third sample takes the other orb colour, so the line looks dotted.
                if (s % 3 == 0) c = 0x66D2C7FF;
                ctx.method_25294((int)bx, (int)by, (int)bx + 1, (int)by + 1, c);
            }
        }
        // Node icons
        for (int i = 0; i < 3; i++) {
            boolean active = (i == selectedAbility);
            int x1 = nodes[i][0] - 2, y1 = nodes[i][1] - 2;
            int col = active ? 0xFFFFD700 : 0xFFB0A8FF;
            ctx.method_25294(x1, y1, x1 + 4, y1 + 4, col);
        }

        // Buff names per ability alignment
        String[] buffs = new String[]{"Cooldown","Damage","Duration","Crit","Pull/Push","Range","Debuff"};
        int[] aligns = new int[]{novaAlign, sweepAlign, wellAlign};
        String[] abilities = new String[]{"Nova","Sweep","Well"};
        // World time in ticks, or 0 when no world is loaded. rot moves to the next of 7 values
        // every 200 ticks; for example, t = 1450 gives 7 % 7 = 0.
        long t = mc.field_1687 != null ? mc.field_1687.method_8510() : 0L;
        int rot = (int)((t / 200L) % 7L);
        for (int ab = 0; ab < 3; ab++) {
            // Ability rows sit 20, 44 and 68 px below the panel top.
            int ry = y0 + 20 + ab * 24;
            boolean active = ab == selectedAbility;
            int color = active ? 0xFFFFD700 : 0xFFB0A8FF;
            // An alignment past the buff table (7..9) shows as no buff. The star marks an alignment
            // that matches the current rotation.
            String buff = aligns[ab] >= 0 && aligns[ab] < buffs.length ? buffs[aligns[ab]] : "None";
            String line = abilities[ab] + ": " + buff + (aligns[ab]==rot ? " ✧" : "");
            // Text is drawn without shadow; both the formatting and the colour argument follow the
            // active flag.
            ctx.method_51430(mc.field_1772, class_2561.method_43470(line).method_27692(active ? class_124.field_1065 : class_124.field_1076).method_30937(), x0 + 16, ry, color, false);
        }

        // Instructions
        ctx.method_51430(mc.field_1772, class_2561.method_43470("Left/Right: change • 1/2/3: select • C: close").method_27692(class_124.field_1080).method_30937(), x0 + 16, y0 + panelH - 18, 0xFFFFFFFF, false);
    }
}
