// Stand-in for Minecraft's ProjectileUtil: the nearest entity whose box (grown by 0.3) a segment crosses or starts in.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** Entities in searchBox other than the shooter that pass the filter; nearest hit within maxDistanceSq. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB searchBox,
            Predicate<Entity> filter, double maxDistanceSq) {
        double best = maxDistanceSq;
        Entity hit = null;
        Vec3 hitPos = null;
        for (Entity entity : shooter.level().getEntities(shooter, searchBox, filter)) {
            Optional<Vec3> clip = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if (clip.isPresent()) {
                double d = from.distanceToSqr(clip.get());
                if (d < best) {
                    best = d;
                    hit = entity;
                    hitPos = clip.get();
                }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }
}
