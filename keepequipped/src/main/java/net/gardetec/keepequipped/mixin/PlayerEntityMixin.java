/*
 * Injects at the start of dropInventory on class_1657 to take some items out of the dying player's
 * inventory and store them in TempInventoryStorage for PlayerRespawnMixin to hand back. It returns
 * early when there is no server, when server.method_3767().method_8355(class_1928.field_19389) is
 * true, or when method_7325 is true. Either the first nine slots of field_7547 or only the slot at
 * field_7545 are kept, along with four field_7548 entries and one field_7544 entry, under the
 * names "main", "armor" and "offhand".
 */
package net.gardetec.keepequipped.mixin;

import java.util.stream.IntStream;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.TempInventoryStorage;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {
    @Shadow @Final class_1661 field_7514;

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }
    @Inject(method = "dropInventory", at = @At("HEAD"))
    private void saveEquipment(CallbackInfo ci) {
        MinecraftServer server = this.method_5682();
        if (server == null) return;

        if (server.method_3767().method_8355(class_1928.field_19389)) {
            return;
        }

        if (this.method_7325()) {
            return;
        }

        // These fixed sizes of 9, 4 and 1 set how many slots are copied; unused entries stay
        // class_1799.field_8037.
        class_2371<class_1799> savedMain = class_2371.method_10213(9, class_1799.field_8037);
        class_2371<class_1799> savedArmor = class_2371.method_10213(4, class_1799.field_8037);
        class_2371<class_1799> savedOffHand = class_2371.method_10213(1, class_1799.field_8037);

        if(KeepEquipped.config.isKeepHotbarItemsOnDeath()) {
            // Save and remove main inventory
            IntStream.range(0, savedMain.size()).forEach(
                    i -> {
                        savedMain.set(i, field_7514.field_7547.get(i));
                        field_7514.field_7547.set(i, class_1799.field_8037);
                    }
            );
        } else {
            class_1799 mainHandItem = field_7514.field_7547.get(field_7514.field_7545);
            // The held slot is stored at index 0, so an item taken from slot 5 comes back in slot
            // 0 on respawn.
            savedMain.set(0, mainHandItem);
            field_7514.field_7547.set(field_7514.field_7545, class_1799.field_8037);
        }

        // Save and remove armor inventory
        IntStream.range(0, savedArmor.size()).forEach(i -> savedArmor.set(i, field_7514.field_7548.get(i)));
        // The list is cleared only after copying, because the saved list holds the same stack
        // objects, not copies.
        field_7514.field_7548.clear();


        IntStream.range(0, savedOffHand.size()).forEach(i -> savedOffHand.set(i, field_7514.field_7544.get(i)));
        field_7514.field_7544.clear();

        TempInventoryStorage tempStorage = TempInventoryStorage.getStorage(server);
        // All three entries use the same UUID, so a second death before a respawn lookup
        // overwrites the earlier lists.
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "main", savedMain);
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "armor", savedArmor);
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "offhand", savedOffHand);
        if(KeepEquipped.config.isKeepXpOnDeath()) {
            this.method_41329();
        }
    }
}
