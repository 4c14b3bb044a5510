// Stand-in host: loads the mod as FML does. It finds the @Mod classes, the @EventBusSubscriber classes
// and the @JeiPlugin classes among the mod's classes, constructs the mods with their bus and
// container, and routes each static @SubscribeEvent method to the mod bus or the game bus.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    public static final String MOD_ID = "beebeeblock";
    private static final String MOD_PACKAGE = "com.selbetra.beebeeblock";

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer(MOD_ID, modBus);
    public final List<Class<?>> jeiPlugins = new ArrayList<>();
    private final Dist dist;

    public ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Finds the mod's classes, registers the subscribers, then constructs the @Mod classes. */
    public void load() throws ReflectiveOperationException {
        List<Class<?>> modClasses = new ArrayList<>();
        for (String name : modClassNames()) {
            Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && onSide(mod.dist())) {
                modClasses.add(type);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && onSide(subscriber.value())) {
                subscribe(type);
            }
            if (Arrays.stream(type.getAnnotations()).anyMatch(a -> a.annotationType().getSimpleName().equals("JeiPlugin"))) {
                jeiPlugins.add(type);
            }
        }
        // The common entry point is constructed before the client one, as FML orders them.
        modClasses.sort((a, b) -> Boolean.compare(a.getAnnotation(Mod.class).dist().length == 1,
                b.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> type : modClasses) {
            construct(type);
        }
    }

    private boolean onSide(Dist[] sides) {
        return Arrays.asList(sides).contains(dist);
    }

    private void construct(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(p -> {
            if (p == IEventBus.class) {
                return modBus;
            }
            if (p == ModContainer.class) {
                return container;
            }
            if (p == Dist.class) {
                return dist;
            }
            throw new IllegalArgumentException("Unsupported mod constructor argument " + p);
        }).toArray();
        constructor.setAccessible(true);
        constructor.newInstance(args);
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            // A @SubscribeEvent method that does not take exactly one argument is skipped silently
            // here, where the real event bus rejects it with an IllegalArgumentException.
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            Consumer<Event> listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception reaches the code that posted the event wrapped in a
                    // new RuntimeException, even when it is already unchecked. The real bus calls
                    // the handler directly and lets its exception through unwrapped.
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            };
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) eventType, listener);
        }
    }

    /** The mod's class names, less the mixin package that the Mixin library alone may read. */
    private static List<String> modClassNames() {
        try {
            Path root = Paths.get(ModLoader.class.getClassLoader().getResource(MOD_PACKAGE.replace('.', '/')).toURI());
            String mixinPackage;
            try (var in = ModLoader.class.getClassLoader().getResourceAsStream(MOD_ID + ".mixins.json")) {
                JsonObject config = JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
                mixinPackage = config.get("package").getAsString() + ".";
            }
            Path base = root;
            for (String ignored : MOD_PACKAGE.split("\\.")) {
                base = base.getParent();
            }
            Path classes = base;
            try (Stream<Path> files = Files.walk(root)) {
                return files.filter(p -> p.toString().endsWith(".class"))
                        .map(p -> classes.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                        .filter(n -> !n.startsWith(mixinPackage))
                        .sorted()
                        .toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
