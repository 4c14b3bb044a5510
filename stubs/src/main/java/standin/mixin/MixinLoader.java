// Stand-in host: the transforming class loader. It loads the stand-ins, the host and the mod itself
// (child first) and passes every class through the Mixin transformer, as the game's launcher does.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines each class whose name has none of the shared prefixes itself. It reads the bytes from
 * the parent's class resource and passes them through the Mixin transformer once bootstrap has
 * created it. A class with no resource falls back to the parent. Bootstrap takes effect only the
 * first time, and it must run before any mod class loads, because classes defined earlier stay
 * untransformed.
 */
public final class MixinLoader extends ClassLoader {
    /** Packages the parent loader keeps: the JDK, the real libraries and this loader's own package. */
    private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.", "net.neoforged.bus.", "net.jodah.", "com.google.",
            "io.netty.", "org.joml.", "org.slf4j.", "org.jetbrains.", "org.intellij.", "org.apache.",
            "org.junit.", "org.opentest4j.", "standin.mixin.");
    public static final MixinLoader INSTANCE = new MixinLoader(MixinLoader.class.getClassLoader());

    private IMixinTransformer transformer;

    private MixinLoader(ClassLoader parent) {
        super("standin", parent);
    }

    /** Starts the Mixin library on the given side and reads the mod's mixin config. */
    public static synchronized void bootstrap(String config, boolean client) throws ReflectiveOperationException {
        if (INSTANCE.transformer != null) {
            return;
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        INSTANCE.transformer = StandinMixinService.transformerFactory.createTransformer();
    }

    byte[] readClass(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (SHARED.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try {
                    bytes = readClass(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                if (transformer != null) {
                    bytes = transformer.transformClassBytes(name, name, bytes);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
