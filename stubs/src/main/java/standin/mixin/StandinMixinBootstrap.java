// Stand-in host: tells the Mixin library which service runs it (found through META-INF/services).
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StandinMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "standin";
    }

    @Override
    public String getServiceClassName() {
        return StandinMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
