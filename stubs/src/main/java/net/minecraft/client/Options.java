// Stand-in for Minecraft's Options: the client language code and the particle setting.
package net.minecraft.client;

public class Options {
    public String languageCode = "en_us";
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }
}
