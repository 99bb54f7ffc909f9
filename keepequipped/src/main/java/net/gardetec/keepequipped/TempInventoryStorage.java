/*
 * Holds item lists set aside per player, keyed by a name plus the player's UUID, and stores them
 * through the class_18 base type. addInventory stores a list and getInventoryById takes it out
 * again, removing the entry so each list is handed back only once; both call method_80 after
 * changing the map. method_75 writes every list into one compound under STORAGE_KEY, and readNbt
 * rebuilds the map from that compound. getType bundles the constructor and readNbt so getStorage
 * can fetch the shared instance under STORAGE_ID.
 */
package net.gardetec.keepequipped;

import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class TempInventoryStorage extends class_18 {
    /**
     * Keys have the form name + "_" + UUID, for example "armor_" followed by the UUID; a second
     * put with the same key replaces the earlier list.
     */
    private final Map<String, class_2371<class_1799>> tempInventoryMap = new HashMap<>();
    private static final String STORAGE_KEY = "keep_equipped_inventory_data";
    private static final String STORAGE_ID = "temp_inventory_storage";

    public class_2371<class_1799> getInventoryById(UUID playerID, String inventoryName) {
        class_2371<class_1799> inventory = tempInventoryMap.get(inventoryName+"_"+playerID);
        if(inventory != null) {
            // Removing the entry makes the lookup one-shot: a second call with the same name and
            // UUID misses.
            tempInventoryMap.remove(inventoryName+"_"+playerID);
            method_80();
        }
        // On a miss nothing is removed, and the result of class_2371.method_10211() is returned in
        // place of the map's null.
        return inventory != null ? inventory : class_2371.method_10211();
    }
    public void addInventory(UUID playerID, String inventoryName, class_2371<class_1799> inventory) {
        tempInventoryMap.put(inventoryName+"_"+playerID, inventory);
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 inventoriesNbt = new class_2487();

        for (Map.Entry<String, class_2371<class_1799>> entry : tempInventoryMap.entrySet()) {
            class_2499 itemList = new class_2499();

            // The optional codec writes an empty stack as an empty compound, so each slot keeps its
            // index.
            for (class_1799 stack : entry.getValue()) {
                DataResult<class_2520> encoded = class_1799.field_49266.encodeStart(registries.method_57093(class_2509.field_11560), stack);
                // If encoding a stack fails, nothing is added for it, so the list ends up with
                // fewer entries than the inventory had slots.
                encoded.result().ifPresent(itemList::add);
            }

            inventoriesNbt.method_10566(entry.getKey(), itemList);
        }

        nbt.method_10566(STORAGE_KEY, inventoriesNbt);

        return nbt;
    }

    public static TempInventoryStorage readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        TempInventoryStorage storage = new TempInventoryStorage();
        class_2487 inventoriesNbt = nbt.method_10562(STORAGE_KEY);

        for (String key : inventoriesNbt.method_10541()) {
            class_2499 itemList = inventoriesNbt.method_10554(key, 10); // 10 = NBT Compound
            // Each list is presized to the stored entry count and filled with
            // class_1799.field_8037, so a slot whose entry fails to parse keeps that filler.
            class_2371<class_1799> inventory = class_2371.method_10213(itemList.size(), class_1799.field_8037);

            for (int i = 0; i < itemList.size(); i++) {
                DataResult<class_1799> result = class_1799.field_49266.parse(registries.method_57093(class_2509.field_11560), itemList.method_10534(i));
                // The lambda can only capture an effectively final variable, so the loop index is
                // copied first.
                int finalI = i;
                result.result().ifPresent(itemStack -> inventory.set(finalI, itemStack));
            }

            storage.tempInventoryMap.put(key, inventory);
        }

        return storage;
    }

    public static class_18.class_8645<TempInventoryStorage> getType() {
        return new class_18.class_8645<>(TempInventoryStorage::new, TempInventoryStorage::readNbt, null);
    }

    public static TempInventoryStorage getStorage(MinecraftServer server) {
        // Both factories from getType() are handed to the lookup together with STORAGE_ID.
        return server.method_30002().method_17983().method_17924(getType(), STORAGE_ID);
    }

    public static void saveStorage(MinecraftServer server) {
        // Runs method_80 on the shared instance first, then method_125 on the same manager that
        // getStorage reads it from.
        TempInventoryStorage.getStorage(server).method_80();
        server.method_30002().method_17983().method_125();
    }
}
