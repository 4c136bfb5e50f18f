// Stand-in for Fabric API's ServerPlayNetworking (not served here): only what the mod calls, and the server end of the connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    public static Context connection;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_2960 id, class_9129 buf) {
        // Decoding and the handler call happen at once on the sending thread; Fabric API runs play
        // payload handlers on the server thread.
        class_8710 payload = PayloadTypeRegistry.playC2S().codecs.get(id).decode(buf);
        System.out.println("packet received: " + id + " " + payload);
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(payload, connection);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
