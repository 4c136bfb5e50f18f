// Stand-in for Fabric API's ClientPlayNetworking (not served here): only what the mod calls; packets go through the registered codec.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codecs.get(id)).encode(buf, payload);
        send(id, buf);
    }

    public static void send(class_2960 id, class_9129 buf) {
        System.out.println("packet sent: " + id);
        ServerPlayNetworking.receive(id, buf);
    }
}
