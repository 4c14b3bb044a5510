/*
 * Exposes `MinecraftServer`'s private `storageSource` and `executor` fields as prefixed getter
 * methods generated on the server class.
 */
package com.selbetra.beebeeblock.mixin;

import java.util.concurrent.Executor;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecraftServer.class)
public interface NeoHiveServerAccess {
    @Accessor("storageSource")
    LevelStorageSource.LevelStorageAccess beebeeblock$storage();

    @Accessor("executor")
    Executor beebeeblock$executor();
}
