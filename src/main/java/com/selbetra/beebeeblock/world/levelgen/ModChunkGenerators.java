/*
 * Registers the mod's chunk generator codecs in the chunk generator registry under the
 * "beebeeblock" namespace, using a NeoForge deferred register. World data can then name the
 * generator types "holo_hive" and "holohive_neo". The entries are added only after register has
 * been called with the mod event bus.
 */
package com.selbetra.beebeeblock.world.levelgen;

import com.selbetra.beebeeblock.world.neo.NeoHiveChunkGenerator;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModChunkGenerators {
    public static final DeferredRegister<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATORS = DeferredRegister.create(Registries.CHUNK_GENERATOR, "beebeeblock");
    /**
     * The supplier is resolved only after registration has run.
     */
    public static final Supplier<MapCodec<HoloHiveChunkGenerator>> HOLO_HIVE = CHUNK_GENERATORS.register(
            "holo_hive",
            () -> HoloHiveChunkGenerator.CODEC
    );

    private ModChunkGenerators() {
    }

    public static final Supplier<MapCodec<NeoHiveChunkGenerator>> HOLO_HIVE_NEO =
            CHUNK_GENERATORS.register(
                    "holohive_neo",
                    () -> NeoHiveChunkGenerator.CODEC
            );

    public static void register(IEventBus modEventBus) {
        CHUNK_GENERATORS.register(modEventBus);
    }
}
