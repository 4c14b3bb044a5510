/*
 * Calls `NeoHiveWorlds.restore` with the server after `createLevels` returns. Injecting at
 * `RETURN` means restore runs only once the standard levels have been created.
 */
package com.selbetra.beebeeblock.mixin;

import com.selbetra.beebeeblock.world.neo.NeoHiveWorlds;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.progress.ChunkProgressListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class NeoHiveServerMixin {
    @Inject(method = "createLevels", at = @At("RETURN"))
    private void beebeeblock$restoreHives(ChunkProgressListener progress, CallbackInfo ci) {
        NeoHiveWorlds.restore((MinecraftServer) (Object) this);
    }
}
