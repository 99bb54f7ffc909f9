// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    final class_1661 field_7514 = new class_1661(this);
    public int field_7520;
    public float field_7510;
    public int field_7495;
    private int score;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(null, world);
        uuid = gameProfile.id();
    }

    public void method_7320(int score) { this.score = score; }
    public int method_7272() { return score; }
    public class_1661 method_31548() { return field_7514; }

    public int method_7349() {
        if (field_7520 >= 30) return 112 + (field_7520 - 30) * 9;
        return field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    boolean keepInventory() {
        return world.server.method_3767().method_8355(class_1928.field_19389);
    }

    @Override
    protected void dropInventory() {
        if (!keepInventory()) field_7514.dropAll(world.droppedItems);
    }

    @Override
    protected int getXpToDrop() {
        // Unlike Minecraft's, gives XP even with keepInventory on or for a spectator, where the
        // real one gives 0.
        return Math.min(field_7520 * 7, 100);
    }
}
