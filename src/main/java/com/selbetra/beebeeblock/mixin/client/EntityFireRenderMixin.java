/*
 * Hides the fire overlay on the client's own player while the client-side queen guard flag is on.
 * It does this by injecting at the head of displayFireAnimation and forcing false. Other entities,
 * and the local player when the flag is off, keep the normal result.
 */
package com.selbetra.beebeeblock.mixin.client;

import com.selbetra.beebeeblock.client.QueenGuardClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityFireRenderMixin {

    @Inject(
            method = "displayFireAnimation",
            at = @At("HEAD"),
            cancellable = true
    )
    private void beebeeblock$disableLocalPlayerFireAnimationWhenQueenGuardEnabled(
            CallbackInfoReturnable<Boolean> cir
    ) {
        if (!QueenGuardClientState.isEnabled()) {
            return;
        }

        LocalPlayer localPlayer = Minecraft.getInstance().player;
        if (localPlayer == null) {
            return;
        }

        // The cast to Object lets the mixin's this be compared by identity with the LocalPlayer
        // instance.
        if ((Object) this == localPlayer) {
            cir.setReturnValue(false);
        }
    }
}
