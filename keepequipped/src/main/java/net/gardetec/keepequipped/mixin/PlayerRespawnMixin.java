/*
 * Injects at the end of copyFrom on class_3222 to hand back the lists PlayerEntityMixin stored,
 * and optionally to carry over part of the experience. After the same early returns as at death,
 * it takes the "main", "armor" and "offhand" lists out of TempInventoryStorage. It then optionally
 * adds wear to stacks for which method_7963 is true and writes the lists slot by slot into the new
 * player's inventory. When XP keeping is on and alive is false, it turns the old level and
 * progress into a point total, scales it, and rebuilds level and progress with the two helpers.
 */
package net.gardetec.keepequipped.mixin;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.TempInventoryStorage;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class PlayerRespawnMixin extends class_1657 {
    public PlayerRespawnMixin(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(world, pos, yaw, gameProfile);
    }

    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void restoreSavedItems(class_3222 oldPlayer,boolean alive, CallbackInfo info) {
        UUID oldPlayerID = oldPlayer.method_5667();
        MinecraftServer server = oldPlayer.method_5682();
        if (server == null) return;
        if (server.method_3767().method_8355(class_1928.field_19389)) {
            return;
        }

        if (oldPlayer.method_7325()) {
            return;
        }

        TempInventoryStorage tempStorage = TempInventoryStorage.getStorage(server);
        // Each lookup removes its entry, so the lists are restored only once; with nothing stored,
        // the miss value comes back and its size decides how many slots the loops below write.
        class_2371<class_1799> savedMain = tempStorage.getInventoryById(oldPlayerID, "main");
        class_2371<class_1799> savedArmor = tempStorage.getInventoryById(oldPlayerID, "armor");
        class_2371<class_1799> savedOffHand = tempStorage.getInventoryById(oldPlayerID, "offhand");

        List<class_2371<class_1799>> combinedItemList = ImmutableList.of(savedMain, savedArmor, savedOffHand);
        if(KeepEquipped.config.isDegradeEquipmentOnDeath()) {
            combinedItemList.forEach(
                    itemList -> {
                        itemList.forEach(
                                itemStack -> {
                                    if (itemStack.method_7963()) {
                                        int currentDamage = itemStack.method_7919();
                                        int maxDurability = itemStack.method_7936();

                                        // Calculate new durability
                                        int durabilityReduction = (int) (maxDurability * KeepEquipped.config.getDegradePercentage());
                                        // With a maximum of 250 and 0.10, the reduction is (int)
                                        // 25.0 = 25; a stack already at 240 damage would reach 265
                                        // and is capped to 250.
                                        int newDamage = currentDamage + durabilityReduction;

                                        // Cap new damage at max durability
                                        newDamage = Math.min(newDamage, maxDurability);

                                        // Set the new damage value
                                        itemStack.method_7974(newDamage);
                                    }
                                }
                        );
                    }
            );
        }

        // Restore saved main inventory
        IntStream.range(0, savedMain.size()).forEach(
                i -> this.method_31548().field_7547.set(i, savedMain.get(i))
        );

        // Restore saved armor inventory
        IntStream.range(0, savedArmor.size()).forEach(
                i -> this.method_31548().field_7548.set(i, savedArmor.get(i))
        );

        // Restore saved offhand inventory
        IntStream.range(0, savedOffHand.size()).forEach(
                i -> this.method_31548().field_7544.set(i, savedOffHand.get(i))
        );

        // The XP step is skipped whenever alive is true, even if XP keeping is enabled.
        if(KeepEquipped.config.isKeepXpOnDeath() && !alive) {
            // Below 1 the total is rebuilt from level and progress; at 1 or more the old values
            // are copied as they are.
            if (KeepEquipped.config.getKeptXpPercentage() < 1d) {
                // Keep the configured share of the total XP calculated from the old player
                this.field_7495 = (int) (
                        calculateTotalExperienceFromLevelAndProgress(oldPlayer.field_7520, oldPlayer.field_7510) * KeepEquipped.config.getKeptXpPercentage());

                // Set the new player's level and progress based on the total experience
                this.method_7320(this.field_7495);
                // setLevelAndProgress adds levels on top of whatever field_7520 already holds.
                this.setLevelAndProgress(this.field_7495);
            } else {
                // Fallback to simple copy if keeping 100% xp
                this.field_7495 = oldPlayer.field_7495;
                this.method_7320(oldPlayer.method_7272());
                // Level and progress are copied directly here rather than recomputed from the
                // point total.
                this.field_7520 = oldPlayer.field_7520;
                this.field_7510 = oldPlayer.field_7510;
            }
        }
    }

    // Helper method to calculate total XP from player level and progress
    private int calculateTotalExperienceFromLevelAndProgress(int expLevel, float expProgress) {
        // Partial progress within the level is truncated to an int on its own, apart from the
        // whole levels.
        int totalXp = 0;

        // XP gained within the current level
        if (expLevel >= 30) {
            totalXp += (int) ((112 + (expLevel - 30) * 9) * expProgress);
        } else if (expLevel >= 15) {
            totalXp += (int) ((37 + (expLevel - 15) * 5) * expProgress);
        } else {
            totalXp += (int) ((7 + expLevel * 2) * expProgress);
        }

        // Now, calculate the total XP for all levels leading up to the current one
        while (expLevel > 0) {
            // Decrementing first means each pass adds the cost of the level below, from expLevel-1
            // down to 0. For level 16 at progress 0.5, the partial part adds (int)(42*0.5)=21,
            // level 15 adds 37, and levels 0 to 14 add 315, for a total of 373.
            expLevel--;

            if (expLevel >= 30) {
                totalXp += (112 + (expLevel - 30) * 9);
            } else if (expLevel >= 15) {
                totalXp += (37 + (expLevel - 15) * 5);
            } else {
                totalXp += (7 + expLevel * 2);
            }
        }

        return totalXp;
    }

    // Helper method to set the player's level and progress based on total XP
    private void setLevelAndProgress(int totalXp) {
        // method_7349 is called again on each pass after field_7520 changes, and its amount is
        // subtracted before the level is raised.
        while (totalXp >= this.method_7349()) {
            totalXp -= this.method_7349();
            this.field_7520++;
        }

        // Calculate the progress within the current level
        int nextLevelXp = this.method_7349();
        // The leftover becomes a fraction of the next amount, so 21 left of 42 gives 0.5; a zero
        // amount or a negative leftover gives 0, which avoids dividing by zero.
        this.field_7510 = (nextLevelXp == 0 || totalXp < 0) ? 0 : (float) totalXp / nextLevelXp;
    }
}
