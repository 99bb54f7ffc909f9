// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, GameProfile gameProfile) {
        super(server.method_30002(), new class_2338(), 0, gameProfile);
    }

    // Copies inventory and XP when alive or keepInventory is on; one return, for the mixin's TAIL.
    public void copyFrom(class_3222 oldPlayer, boolean alive) {
        if (alive || keepInventory()) {
            method_31548().copyFrom(oldPlayer.method_31548());
            field_7520 = oldPlayer.field_7520;
            field_7510 = oldPlayer.field_7510;
            field_7495 = oldPlayer.field_7495;
            method_7320(oldPlayer.method_7272());
        }
    }
}
