// Stand-in for Minecraft's MutableText (not served here): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561, class_5481 {
    private final String text;
    private final List<class_124> formats = new ArrayList<>();

    class_5250(String text) { this.text = text; }

    public class_5250 method_27692(class_124 format) { formats.add(format); return this; }

    public class_5250 method_27695(class_124... formats) { this.formats.addAll(List.of(formats)); return this; }

    public class_5481 method_30937() { return this; }

    public Integer color() {
        Integer color = null;
        for (class_124 f : formats) if (f.color != null) color = f.color;
        return color;
    }

    /**
     * Gives only the text; Minecraft's MutableText also prints its content type and style.
     */
    public String toString() { return text; }
}
