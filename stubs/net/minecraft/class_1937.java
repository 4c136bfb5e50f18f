// Stand-in for Minecraft's World (not served here): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public long time;
    /**
     * Seeded with 0, so runs repeat, unlike the game's world random.
     */
    private final class_5819 random = new class_5819(0);
    private final class_8109 damageSources = new class_8109();
    private int nextId;

    protected class_1937(boolean isClient) { field_9236 = isClient; }

    public long method_8510() { return time; }

    public class_5819 method_8409() { return random; }

    public class_8109 method_48963() { return damageSources; }

    public boolean method_8649(class_1297 entity) {
        entity.id = nextId++;
        entities.add(entity);
        System.out.println("spawned " + entity);
        return true;
    }

    /**
     * Matches by position point, where the game intersects each bounding box.
     */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && box.method_1006(e.method_19538()) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("sound " + sound.comp_3319() + " at " + pos + " volume " + volume + " pitch " + pitch);
    }
}
