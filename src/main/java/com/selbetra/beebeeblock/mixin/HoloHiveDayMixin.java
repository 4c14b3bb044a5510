/*
 * Makes `Level.isDay` return true at its head for any level `NeoHiveWorlds.isHive` accepts,
 * cancelling the original method; other levels fall through to the normal day check.
 */
package com.selbetra.beebeeblock.mixin;

import com.selbetra.beebeeblock.world.neo.NeoHiveWorlds;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class HoloHiveDayMixin {
    @Inject(method = "isDay", at = @At("HEAD"), cancellable = true)
    private void beebeeblock$treatHoloHiveAsDay(CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through `Object` because the mixin class is not a `Level` subtype at
        // compile time.
        Level level = (Level) (Object) this;
        if (NeoHiveWorlds.isHive(level)) {
            cir.setReturnValue(true);
        }
    }
}
