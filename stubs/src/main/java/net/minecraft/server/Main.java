// Stand-in for the server's start: in ./world a player dies, the server restarts, the player respawns.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class Main {
    private static final GameProfile PROFILE = new GameProfile(new UUID(0, 1), "Steve");

    /**
     * args is ignored; Minecraft's main parses options and runs a server, while this plays one
     * fixed scene.
     */
    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        class_3222 player = join(server);
        class_1661 inventory = player.method_31548();
        inventory.field_7547.set(0, new class_1799("bread", 12, 0, 0));
        inventory.field_7547.set(2, new class_1799("diamond_sword", 1, 300, 1561));
        inventory.field_7545 = 2;
        inventory.field_7548.set(1, new class_1799("iron_leggings", 1, 40, 225));
        inventory.field_7548.set(3, new class_1799("iron_helmet", 1, 10, 165));
        inventory.field_7544.set(0, new class_1799("shield", 1, 100, 336));
        print("Before death", player);
        player.onDeath();
        System.out.println("Dropped: " + server.method_30002().droppedItems + ", " + server.method_30002().droppedXp + " XP");
        server.stop();

        server = new MinecraftServer(Path.of("world"));
        class_3222 respawned = new class_3222(server, PROFILE);
        respawned.copyFrom(join(server), false);
        print("After respawn", respawned);
        server.stop();
    }

    private static class_3222 join(MinecraftServer server) {
        class_3222 player = new class_3222(server, PROFILE);
        player.field_7520 = 12;
        player.field_7510 = 0.5f;
        player.field_7495 = 231;
        return player;
    }

    private static void print(String title, class_3222 player) {
        class_1661 inventory = player.method_31548();
        System.out.println(title + ": " + inventory.field_7547.subList(0, 9) + inventory.field_7548 + inventory.field_7544 + ", XP " + player.field_7495);
    }
}
