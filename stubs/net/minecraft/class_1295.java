// Stand-in for Minecraft's AreaEffectCloudEntity (not served here): only what the mod calls.
package net.minecraft;

public class class_1295 extends class_1297 {
    private class_2394 particle;
    private float radius = 3, radiusOnUse, radiusGrowth;
    private int duration = 600, waitTime = 20;

    public class_1295(class_1937 world, double x, double y, double z) {
        super("area_effect_cloud", 0.25f, world);
        method_5814(x, y, z);
    }

    public void method_5608(class_2394 particle) { this.particle = particle; }

    public void method_5603(float radius) { this.radius = radius; }

    public void method_5604(int duration) { this.duration = duration; }

    public void method_5595(int waitTime) { this.waitTime = waitTime; }

    public void method_5609(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }

    public void method_5596(float radiusGrowth) { this.radiusGrowth = radiusGrowth; }

    // Like the game's cloud, its tick does not move it by its velocity.
    public void method_5773() {
        age++;
        if (age > waitTime) radius += radiusGrowth;
        if (age >= waitTime + duration) method_31472();
    }

    public String toString() { return super.toString() + " particle " + particle + " radius " + radius; }
}
