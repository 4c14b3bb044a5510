// Stand-in for Minecraft's Entity: position, rotation, box, persistent data, tags, removal, tick.
// The level keeps its entities; it should call tick() on each and drop those whose isRemoved() is true.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.getAndIncrement();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    private RemovalReason removalReason;
    private boolean shiftKeyDown;
    private boolean glowingTag;
    private int remainingFireTicks;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    public float fallDistance;
    public int invulnerableTime;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    /** Host: moves the entity to another level object (the levels update their own lists). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Component getName() {
        return Component.translatable(type.getDescriptionId());
    }

    public Component getDisplayName() {
        return getName();
    }

    public void sendSystemMessage(Component message) {
    }

    // ---- position and rotation
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double scale) {
        return y + getBbHeight() * scale;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = Math.clamp(xRot, -90.0F, 90.0F);
    }

    /** Unit look vector: yaw 0 faces +Z (south), yaw 90 faces -X, positive pitch looks down. */
    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored here; Minecraft's Entity interpolates between the previous and
        // current rotation for that fraction of a tick.
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, -Math.sin(pitch), Math.cos(yaw) * c);
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- size
    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    // ---- state
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public void setGlowingTag(boolean glowing) {
        this.glowingTag = glowing;
    }

    public boolean isCurrentlyGlowing() {
        return glowingTag;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /** Whether the renderer draws flames on this entity (a client mixin hooks here). */
    public boolean displayFireAnimation() {
        return isOnFire() && !isSpectator();
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** A player's right-click on this entity; nothing happens unless a subclass acts. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ---- life
    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public void tick() {
        tickCount++;
        // Fire only counts down here; in Minecraft a burning entity that is not fire-immune also
        // takes fire damage about once a second.
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
    }

    // ---- saving (host): type id, position, rotation, UUID, tags and persistent data
    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", EntityType.getKey(type).toString());
        return saveWithoutId(tag);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from Minecraft's format, which saves Pos and Rotation lists, an
        // int-array UUID and a list of tags, so saved data round-trips only through this stub's
        // load.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putString("UUID", uuid.toString());
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("Glowing", glowingTag);
        CompoundTag tagSet = new CompoundTag();
        tags.forEach(t -> tagSet.putBoolean(t, true));
        tag.put("Tags", tagSet);
        if (persistentData != null) {
            tag.put("NeoForgeData", persistentData.copy());
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        if (!tag.getString("UUID").isEmpty()) {
            uuid = UUID.fromString(tag.getString("UUID"));
        }
        remainingFireTicks = tag.getInt("Fire");
        glowingTag = tag.getBoolean("Glowing");
        tags.clear();
        tags.addAll(tag.getCompound("Tags").getAllKeys());
        persistentData = tag.contains("NeoForgeData") ? tag.getCompound("NeoForgeData").copy() : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + EntityType.getKey(type) + " #" + id + " " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION;
    }
}
