// Stand-in for DataFixerUpper's Codec (not served here): a plain type for the codec fields; nothing is saved.
package com.mojang.serialization;

public interface Codec<A> {}
