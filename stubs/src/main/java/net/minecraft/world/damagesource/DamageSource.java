// Stand-in for Minecraft's DamageSource: a kind id plus the direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    /** The entity that dealt the damage directly (the arrow, the attacker's hand). */
    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    /** The entity responsible (the shooter, the attacker). */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
