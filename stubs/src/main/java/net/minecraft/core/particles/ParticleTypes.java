// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * None of these is put in a registry, unlike Minecraft's particle types, which are all
     * registered.
     */
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(ResourceLocation.withDefaultNamespace("dust"));
    public static final SimpleParticleType ELECTRIC_SPARK = of("electric_spark");
    public static final SimpleParticleType END_ROD = of("end_rod");
    public static final SimpleParticleType EXPLOSION_EMITTER = of("explosion_emitter");
    public static final SimpleParticleType FLASH = of("flash");
    public static final SimpleParticleType GLOW = of("glow");
    public static final SimpleParticleType POOF = of("poof");
    public static final SimpleParticleType PORTAL = of("portal");

    private static SimpleParticleType of(String path) {
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(path));
    }
}
