// Stand-in for Minecraft's client main (not served here): starts the mod's entrypoints, then runs one server world,
// one client world and one player from the commands typed on standard input.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public class Main {
    private static final String MOD_ID = "astromancer-tarot-scythe-cvkzs7sc";
    private static final Map<String, class_6880<class_1291>> EFFECTS = Map.of("strength", class_1294.field_5910,
            "speed", class_1294.field_5904, "resistance", class_1294.field_5907, "slowness", class_1294.field_5909);
    private static final MinecraftServer server = new MinecraftServer();
    private static final class_3218 world = new class_3218();
    private static final class_3222 player = new class_3222(world);
    private static final class_310 client = new class_310();

    /**
     * Unlike Minecraft's main, which parses launch arguments and runs the game, this runs one
     * stdin command per line until end of input or quit, printing exceptions instead of stopping
     * and printing then clearing particles after each.
     */
    public static void start(List<String> mainEntrypoints, List<String> clientEntrypoints) throws Exception {
        for (String name : mainEntrypoints) ((ModInitializer) create(name)).onInitialize();
        for (String name : clientEntrypoints) ((ClientModInitializer) create(name)).onInitializeClient();
        ItemGroupEvents.EVENTS.forEach((group, event) -> event.listeners.forEach(listener -> listener.modifyEntries(item -> System.out.println(
                "item group " + group.method_29177() + ": " + class_7923.field_41178.method_10221(item.method_8389()) + " stacks to " + item.method_8389().method_7882()))));
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687);
        // The client player is given the same hands array as the server player, so both sides
        // always see the same stacks, whereas Minecraft keeps separate client and server
        // inventories kept in step by packets.
        client.field_1724.hands = player.hands;
        player.method_5814(0, 64, 0);
        world.method_8649(player);
        ServerPlayNetworking.connection = new ServerPlayNetworking.Context() {
            public MinecraftServer server() { return server; }

            public class_3222 player() { return player; }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                run(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            if (!world.particles.isEmpty()) System.out.println("particles: " + world.particles);
            world.particles.clear();
        }
    }

    private static Object create(String name) throws Exception {
        return Class.forName(name, true, Main.class.getClassLoader()).getDeclaredConstructor().newInstance();
    }

    private static double n(String[] a, int i) { return Double.parseDouble(a[i]); }

    private static void run(String[] a) throws Exception {
        switch (a[0]) {
            case "give" -> player.hands[hand(a[1])] = new class_1799(class_7923.field_41178.entries.get(class_2960.method_60655(MOD_ID, "valdevo")));
            case "clear" -> player.hands[hand(a[1])] = class_1799.field_8037;
            case "spawn" -> {
                class_1309 zombie = new class_1309("zombie", 1.74f, world, a.length > 4 ? (float) n(a, 4) : 20);
                zombie.method_5814(n(a, 1), n(a, 2), n(a, 3));
                world.method_8649(zombie);
            }
            case "pos" -> player.method_5814(n(a, 1), n(a, 2), n(a, 3));
            case "look" -> {
                player.yaw = (float) n(a, 1);
                player.pitch = (float) n(a, 2);
            }
            case "sneak" -> player.sneaking = a[1].equals("on");
            case "sprint" -> player.method_5728(a[1].equals("on"));
            case "use" -> {
                if (!player.method_6047().method_7960()) player.method_6047().method_7909().method_7836(world, player, class_1268.field_5808);
            }
            case "effect" -> player.method_6092(new class_1293(EFFECTS.get(a[1]), (int) n(a, 3), (int) n(a, 2)));
            case "attack" -> {
                class_1309 target = (class_1309) world.entities.stream().filter(e -> e.id == n(a, 1)).findFirst().orElseThrow();
                target.method_64397(world, world.method_48963().method_48802(player), (float) n(a, 2));
                System.out.println("hit " + target);
            }
            case "press" -> {
                int key = key(a[1]);
                class_3675.DOWN.add(key);
                if (client.field_1755 != null) client.field_1755.method_25404(key, 0, 0);
                else class_304.onKeyPressed(key);
                tick();
                class_3675.DOWN.remove(key);
            }
            case "chat" -> client.method_1507(new class_437(class_2561.method_43470("Chat")) {});
            case "rebind" -> {
                for (class_304 binding : class_304.ALL) if (binding.translationKey.endsWith("celestial_conjunction")) binding.code = key(a[1]);
            }
            case "send" -> {
                class_9129 buf = new class_9129();
                for (int i = 1; i <= 4; i++) class_9135.field_48550.encode(buf, (int) n(a, i));
                ClientPlayNetworking.send(class_2960.method_60655(MOD_ID, "celestial_select"), buf);
            }
            case "tick" -> {
                for (int i = a.length > 1 ? (int) n(a, 1) : 1; i > 0; i--) tick();
            }
            case "status" -> {
                System.out.println("player " + player + " velocity " + player.velocity + " sprinting " + player.sprinting + " sneaking " + player.sneaking);
                System.out.println("main hand: " + player.method_6047() + "\noff hand: " + player.method_6079());
                world.entities.stream().filter(e -> e != player).forEach(e -> System.out.println("entity " + e));
                System.out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
            }
            case "screenshot" -> {
                BufferedImage image = new BufferedImage(client.method_22683().method_4486(), client.method_22683().method_4502(), BufferedImage.TYPE_INT_ARGB);
                class_332 context = new class_332(image);
                for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners) callback.onHudRender(context, client.method_61966());
                if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, 0);
                ImageIO.write(image, "png", new File(a[1]));
                System.out.println("screenshot " + a[1]);
            }
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    private static int hand(String name) { return name.equals("off") ? 1 : 0; }

    private static int key(String name) {
        return Map.of("c", GLFW.GLFW_KEY_C, "v", GLFW.GLFW_KEY_V, "left", GLFW.GLFW_KEY_LEFT, "right", GLFW.GLFW_KEY_RIGHT,
                "1", GLFW.GLFW_KEY_1, "2", GLFW.GLFW_KEY_2, "3", GLFW.GLFW_KEY_3, "escape", GLFW.GLFW_KEY_ESCAPE).get(name);
    }

    /**
     * Each step runs server tasks, server entities, held items and client listeners in this order
     * on one thread, whereas Minecraft runs the integrated server on its own thread.
     */
    private static void tick() {
        server.runTasks();
        world.time++;
        client.field_1687.time++;
        for (class_1297 entity : List.copyOf(world.entities)) if (!entity.removed) entity.method_5773();
        // Only the two held stacks get an inventory tick, with slot 0 for both, where Minecraft
        // ticks every inventory slot with its own index.
        for (int i = 0; i < 2; i++) player.hands[i].method_7917(world, player, 0, i == 0);
        client.field_1724.method_5814(player.x, player.y, player.z);
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
    }
}
