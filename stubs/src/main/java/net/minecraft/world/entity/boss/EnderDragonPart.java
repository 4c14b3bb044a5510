// Stand-in for Minecraft's EnderDragonPart: a named, sized part of a multipart mob.
package net.minecraft.world.entity.boss;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.entity.PartEntity;

public class EnderDragonPart extends PartEntity<Mob> {
    public final Mob parentMob;
    public final String name;
    private final float width;
    private final float height;

    public EnderDragonPart(Mob parentMob, String name, float width, float height) {
        super(parentMob);
        this.parentMob = parentMob;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** Hits on a part go to the parent mob. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return parentMob.hurt(source, amount);
    }

    @Override
    public float getBbWidth() {
        return width;
    }

    @Override
    public float getBbHeight() {
        return height;
    }
}
