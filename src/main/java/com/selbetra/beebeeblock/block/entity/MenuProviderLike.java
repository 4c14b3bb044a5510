package com.selbetra.beebeeblock.block.entity;

import net.minecraft.world.MenuProvider;

public interface MenuProviderLike extends MenuProvider {
}
