// Stand-in for Minecraft's RegistryByteBuf (not served here): a plain buffer for the packet codecs.
package net.minecraft;

import java.util.ArrayDeque;

public class class_9129 {
    private final ArrayDeque<Integer> written = new ArrayDeque<>();

    public void writeInt(int value) { written.add(value); }

    public int readInt() { return written.remove(); }
}
