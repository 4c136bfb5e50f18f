// Stand-in for Minecraft's Codecs (not served here): only what the mod calls.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_5699 {
    public static final Codec<Integer> field_33441 = new Codec<>() {};
}
