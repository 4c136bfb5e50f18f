// Stand-in for Minecraft's Item (not served here): only what the mod calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new NullPointerException("Item id not set");
        this.maxCount = settings.maxCount;
    }

    public class_1792 method_8389() { return this; }

    public int method_7882() { return maxCount; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;

        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }
}
