// Stand-in for Minecraft's Entity (not served here): only what the mod calls.
package net.minecraft;

public class class_1297 {
    private static final double GROUND_DRAG = 0.546;
    public final String type;
    public final float eyeHeight;
    public final class_1937 world;
    /**
     * The id stays 0 until a world spawns the entity; the game numbers each entity when it is
     * constructed.
     */
    public int id, age;
    public double x, y, z;
    public class_243 velocity = new class_243(0, 0, 0);
    public float yaw, pitch;
    public boolean sneaking, sprinting, noGravity, removed;

    public class_1297(String type, float eyeHeight, class_1937 world) {
        this.type = type;
        this.eyeHeight = eyeHeight;
        this.world = world;
    }

    public class_1937 method_37908() { return world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public class_243 method_18798() { return velocity; }

    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    public boolean method_5715() { return sneaking; }

    public boolean method_5624() { return sprinting; }

    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public float method_5751() { return eyeHeight; }

    public boolean method_5805() { return !removed; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /**
     * Each tick moves the entity by its full velocity and, unless noGravity is set, scales it by
     * 0.546; unlike the game, there is no downward gravity and no collision.
     */
    public void method_5773() {
        method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
        if (!noGravity) velocity = velocity.method_1021(GROUND_DRAG);
        age++;
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(this);
        System.out.println("removed " + this);
    }

    public String toString() { return "#" + id + " " + type + " at " + method_19538(); }
}
