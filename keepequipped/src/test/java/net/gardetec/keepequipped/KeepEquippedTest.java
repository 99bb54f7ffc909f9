/*
 * Exercises the mod through the game classes: each test sets the static KeepEquipped.config from
 * YAML, fills and kills a player, then compares what a new player holds after copyFrom from the
 * dead one, and what the world recorded as dropped. Since the config is static, each test sets it
 * before the death it checks.
 */
package net.gardetec.keepequipped;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import dev.gardetec.jconfiglib.ConfigLoader;
import java.nio.file.*;
import java.util.*;
import net.gardetec.keepequipped.config.ModConfig;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

// The stand-in loader agent has applied the mod's mixins.
class KeepEquippedTest {
    static final GameProfile PROFILE = new GameProfile(new UUID(0, 1), "Alex");
    static final String NOTHING = "0 0 0 0.0 | | |", UNCHANGED = "0 0 0 0.0 | 0:bread 4:sword 100/250 | 3:helmet 160/165 | 0:shield 0/5";
    /**
     * JUnit makes a new instance per test, so each test gets its own world folder and saved data.
     */
    final Path world = Path.of("world" + System.nanoTime());
    MinecraftServer server = new MinecraftServer(world);
    class_3222 player = new class_3222(server, PROFILE);

    static void configure(String yaml) throws Exception {
        // The file sits in the working directory; an empty string loads as no keys, so every
        // default applies.
        Files.writeString(Path.of("test.yaml"), yaml);
        KeepEquipped.config = new ConfigLoader("test.yaml", KeepEquipped.LOGGER).loadConfig(ModConfig.class);
    }

    // Bread in slot 0, the selected sword in 4, a helmet only, a shield whose 10% truncates to 0.
    void equipAndDie(String yaml) throws Exception {
        configure(yaml);
        class_1661 inventory = player.method_31548();
        inventory.field_7547.set(0, new class_1799("bread", 3, 0, 0));
        inventory.field_7547.set(4, new class_1799("sword", 1, 100, 250));
        inventory.field_7545 = 4;
        inventory.field_7548.set(3, new class_1799("helmet", 1, 160, 165));
        inventory.field_7544.set(0, new class_1799("shield", 1, 0, 5));
        player.onDeath();
    }

    // The new player's XP, score, level, progress, and filled slots.
    static String respawn(class_3222 oldPlayer) {
        class_3222 player = new class_3222(oldPlayer.method_5682(), PROFILE);
        // alive is false, as after a death, so the copy runs only with keepInventory on; otherwise
        // anything kept comes from the mod.
        player.copyFrom(oldPlayer, false);
        class_1661 inventory = player.method_31548();
        String state = player.field_7495 + " " + player.method_7272() + " " + player.field_7520 + " " + player.field_7510;
        for (List<class_1799> list : List.of(inventory.field_7547, inventory.field_7548, inventory.field_7544)) {
            state += " |";
            for (int i = 0; i < list.size(); i++) if (!list.get(i).method_7960()) state += " " + i + ":" + list.get(i);
        }
        return state;
    }

    @Test
    void keepsSelectedItemArmorAndOffHandOnce() throws Exception {
        equipAndDie("");
        // Only the selected sword, now at index 0, the helmet and the shield return, each damaged
        // by 10% of its maximum: 100 + 25 = 125, 160 + 16 capped at 165, 0 + 0.
        assertEquals("0 0 0 0.0 | 0:sword 125/250 | 3:helmet 165/165 | 0:shield 0/5", respawn(player));
        assertEquals("[bread]", server.method_30002().droppedItems.toString());
        // Respawning again from the same dead player gives nothing back.
        assertEquals(NOTHING, respawn(player));
    }

    @Test
    void keepsWholeHotbarUndamaged() throws Exception {
        equipAndDie("KeepHotbarItemsOnDeath: true\nDegradeEquipmentOnDeath: false");
        assertEquals(UNCHANGED, respawn(player));
    }

    @Test
    void keepsShareOfXp() throws Exception {
        configure("KeepXpOnDeath: true\nKeptXpPercentage: 0.9");
        player.field_7520 = 12;
        player.field_7510 = 0.5f;
        player.field_7495 = 500;
        player.method_7320(500);
        player.copyFrom(player, true); // leaving the End: no death, the XP stays
        player.onDeath();
        // 12 and a half levels are 231 points; 90% is 207: level 11 and 20 of its 29 points.
        assertEquals("207 207 11 " + 20 / 29f + " | | |", respawn(player));
        // The same dead player, now with 1 read as 1.0, gives back the full 500, 12 and 0.5, so
        // the share follows the config at respawn.
        configure("KeepXpOnDeath: true\nKeptXpPercentage: 1");
        assertEquals("500 500 12 0.5 | | |", respawn(player));
        // The death dropped no XP; unless keepXp is set, class_1309 adds min(12 * 7, 100) = 84 on
        // death.
        assertEquals(0, server.method_30002().droppedXp);
    }

    @Test
    void savesEvery601TicksAndAtStop() throws Exception {
        equipAndDie("KeepHotbarItemsOnDeath: true");
        Path saved = world.resolve("data/temp_inventory_storage.dat");
        // Ticks 1 to 600 write nothing; the 601st saves the file.
        for (int tick = 0; tick < 600; tick++) server.tick();
        assertFalse(Files.exists(saved));
        server.tick();
        assertTrue(Files.exists(saved));
        Files.delete(saved);
        // The saved file was deleted, so the data the next server reads must come from stop.
        server.stop();
        player = new class_3222(new MinecraftServer(world), PROFILE);
        assertEquals("0 0 0 0.0 | 0:bread 4:sword 125/250 | 3:helmet 165/165 | 0:shield 0/5", respawn(player));
    }

    @Test
    void configIsWrittenAndChecked() throws Exception {
        Path file = Path.of("config-test/KeepEquipped.yaml");
        Files.deleteIfExists(file);
        new ConfigLoader(file.toString(), KeepEquipped.LOGGER).loadConfig(ModConfig.class);
        assertEquals(10, Files.readAllLines(file).size());
        assertTrue(Files.readString(file).endsWith("# How much of the experience should be kept. 0.9 means 90%\nKeptXpPercentage: 0.9\n"));
        // 3 is an Integer, not a Boolean, so loading throws and KeepEquipped.config keeps its
        // earlier value.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> configure("KeepXpOnDeath: 3")).getMessage().contains("KeepXpOnDeath"));
    }

    @Test
    void keepInventoryAndSpectatorStoreNothing() throws Exception {
        server.method_3767().enabled.add(class_1928.field_19389);
        equipAndDie("");
        // With keepInventory on, everything comes back as set, with no added damage.
        assertEquals(UNCHANGED, respawn(player));
        server.method_3767().enabled.clear();
        player.spectator = true;
        player.onDeath();
        // Nothing was dropped by the first death, so this one drops all 4 stacks and none come
        // back.
        assertEquals(4, server.method_30002().droppedItems.size());
        assertEquals(NOTHING, respawn(player));
    }
}
