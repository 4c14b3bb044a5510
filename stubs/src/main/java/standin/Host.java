// Stand-in host: loads the mod once per JVM, then runs a world (server, the player "Dev" and the
// client in the same JVM) and the console of player actions on it.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;

import mezz.jei.api.IModPlugin;
import mezz.jei.standin.JeiRecorder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.tags.Tags;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import com.selbetra.beebeeblock.network.SyncQueenGuardStatePayload;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final String PLAYER_NAME = "Dev";
    private static final List<ResourceLocation> REGISTRY_ORDER = List.of(Registries.BLOCK.location(),
            Registries.FLUID.location(), Registries.ITEM.location());
    static ModLoader loader;
    static Path resourceRoot;
    static String setupLog;

    private final Path worldDir;
    MinecraftServer server;
    ServerPlayer player;
    Commands commands;
    int permissionLevel;
    String language = "en_us";
    final Containers containers = new Containers(this);
    private final List<Path> packs = new ArrayList<>(List.of(resourceRoot));
    /** Entities in the order the console first showed them: `interact N` and `attack N` name them by place. */
    private final List<Entity> numbered = new ArrayList<>();

    private Host(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** Entry from standin.Launch: runs the lines in a new world, printing to out. */
    public static void run(List<String> lines, PrintStream out, Path worldDir) throws Exception {
        PrintStream previous = Console.out;
        Console.out = out;
        try {
            loadMod();
            Host host = new Host(worldDir);
            // Each run sets every config value back to its default, where the game starts from the
            // values saved in the config files.
            loader.container.getConfigs().values().forEach(c -> c.getValues().values().forEach(v -> v.set(v.getDefault())));
            host.startServer();
            for (String line : lines) {
                host.execute(line);
            }
            host.server.stopServer();
        } finally {
            Console.out = previous;
        }
    }

    /** Loads the mod once per JVM, as the game does at start: construction, registration, client setup. */
    static synchronized void loadMod() throws ReflectiveOperationException {
        if (loader != null) {
            return;
        }
        FMLEnvironment.dist = Dist.CLIENT;
        Bootstrap.bootStrap();
        OtherMods.register();
        resourceRoot = resourceRoot();
        loader = new ModLoader(Dist.CLIENT);
        loader.load();
        for (ResourceLocation id : REGISTRY_ORDER) {
            fireRegister(BuiltInRegistries.byKey(id));
        }
        BuiltInRegistries.REGISTRY.forEach(registry -> {
            if (!REGISTRY_ORDER.contains(registry.key().location())) {
                fireRegister(registry);
            }
        });
        loader.modBus.post(new RegisterCapabilitiesEvent());
        loader.modBus.post(new RegisterPayloadHandlersEvent());
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setUser(new User(PLAYER_NAME));
        loader.modBus.post(new RegisterMenuScreensEvent());
        loader.modBus.post(new EntityRenderersEvent.RegisterRenderers());
        loader.modBus.post(new RegisterDimensionSpecialEffectsEvent());
        PrintStream err = System.err; // the mod's log at client setup, kept for `log`
        var log = new java.io.ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        loader.modBus.post(new FMLClientSetupEvent());
        System.setErr(err);
        err.print(setupLog = log.toString());
    }

    private static void fireRegister(Registry<?> registry) {
        loader.modBus.post(new RegisterEvent(registry.key(), registry));
    }

    private static Path resourceRoot() {
        try {
            return Paths.get(Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI())
                    .getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The world's registries: the built-in ones plus the overworld, a plain flat stone world. */
    private static RegistryAccess.Frozen worldRegistries() {
        MappedRegistry<DimensionType> types = new MappedRegistry<>(Registries.DIMENSION_TYPE);
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        MappedRegistry<LevelStem> stems = new MappedRegistry<>(Registries.LEVEL_STEM);
        MappedRegistry<ConfiguredFeature<?, ?>> configured = new MappedRegistry<>(Registries.CONFIGURED_FEATURE);
        MappedRegistry<PlacedFeature> placed = new MappedRegistry<>(Registries.PLACED_FEATURE);
        ResourceLocation overworld = Level.OVERWORLD.location();
        types.register(overworld, new DimensionType(OptionalLong.empty(), true, false, 1.0, -64, 384, 384,
                DimensionType.OVERWORLD_EFFECTS, 0.0F));
        biomes.register(ResourceLocation.withDefaultNamespace("plains"),
                new Biome(0.8F, 0.4F, java.util.Optional.empty(), List.of()));
        FlatLevelSource generator = new FlatLevelSource(new FlatLevelSource.Settings(
                biomes.getHolder(ResourceLocation.withDefaultNamespace("plains")).orElseThrow(),
                List.of(new FlatLevelSource.Layer(Blocks.BEDROCK, 1), new FlatLevelSource.Layer(Blocks.STONE, 4))));
        stems.register(overworld, new LevelStem(types.getHolder(overworld).orElseThrow(), generator));
        RegistryAccess.Frozen access = new RegistryAccess.ImmutableRegistryAccess(List.of(types, biomes, stems, configured, placed));
        MultiPackResourceManager data = new MultiPackResourceManager(PackType.SERVER_DATA, dataPacks());
        loadEntries(data, "worldgen/configured_feature", ConfiguredFeature.DIRECT_CODEC, configured, access);
        loadEntries(data, "worldgen/placed_feature", PlacedFeature.DIRECT_CODEC, placed, access);
        loadEntries(data, "worldgen/biome", Biome.DIRECT_CODEC, biomes, access);
        loadEntries(data, "dimension_type", DimensionType.DIRECT_CODEC, types, access);
        loadEntries(data, "dimension", LevelStem.CODEC, stems, access);
        return access;
    }

    /** The data packs: every classpath root holding data/ (the mod's resources, and a test's own pack). */
    private static List<Path> dataPacks() {
        List<Path> roots = new ArrayList<>();
        try {
            for (var url : java.util.Collections.list(Host.class.getClassLoader().getResources("data"))) {
                // Only classpath roots that are folders count, so a data folder inside a jar is
                // skipped, whereas the game also reads data packs from mod jars.
                if (url.getProtocol().equals("file")) {
                    roots.add(Paths.get(url.toURI()).getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Registers each data/NS/DIR/PATH.json as NS:PATH, decoded with codec and ids resolved in access. */
    private static <T> void loadEntries(MultiPackResourceManager data, String dir, Codec<T> codec, MappedRegistry<T> registry,
            RegistryAccess access) {
        forEachJson(data, dir, (id, json) -> registry.register(id, RegistryFileCodec.parse(codec, json, access).getOrThrow(
                m -> new IllegalStateException(id.getNamespace() + ":" + dir + "/" + id.getPath() + ".json: " + m))));
    }

    /** Each data/NS/DIR/PATH.json of the packs, read as NS:PATH and its JSON. */
    private static void forEachJson(MultiPackResourceManager data, String dir, BiConsumer<ResourceLocation, JsonElement> action) {
        data.listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                String path = file.getPath();
                action.accept(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(dir.length() + 1,
                        path.length() - 5)), JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    void startServer() {
        boolean newWorld = !Files.exists(worldDir.resolve("level.dat"));
        server = new MinecraftServer(worldDir, worldRegistries());
        server.start();
        if (newWorld) { // the world spawn stands on the surface, as the game chooses it
            ServerLevel overworld = server.overworld();
            overworld.setDefaultSpawnPos(new BlockPos(0, overworld.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0);
        }
        reloadData();
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        setLanguage(language);
    }

    void setLanguage(String code) {
        language = code;
        Map<String, String> entries = new HashMap<>();
        // Only the lang files of the minecraft and mod namespaces are read, from the classpath,
        // with the chosen language's entries put over en_us; the game merges the lang files of
        // every namespace in every resource pack.
        for (String lang : List.of("en_us", code)) for (String namespace : List.of("minecraft", ModLoader.MOD_ID)) {
            var stream = Host.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/" + lang + ".json");
            if (stream != null) {
                try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    Language.load(reader, entries);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        Language.inject(new Language(entries));
        Minecraft.getInstance().options.languageCode = code;
        if (player != null) {
            player.setLanguage(code);
        }
    }

    void join(String name) {
        if (player != null) { // logging in again: the old player is saved and leaves first
            player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
            server.getPlayerList().remove(player);
        }
        ServerLevel overworld = server.overworld();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        CompoundTag saved = server.getPlayerList().loadPlayerData(id);
        ServerLevel savedLevel = saved == null ? null
                : level(saved.getString("Dimension").isEmpty() ? "overworld" : saved.getString("Dimension"));
        player = new ServerPlayer(server, savedLevel != null ? savedLevel : overworld, new GameProfile(id, name));
        player.setLanguage(language);
        if (server.getPlayerList().addPlayer(player) == null) {
            BlockPos spawn = overworld.getSharedSpawnPos();
            player.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        }
        ((ServerLevel) player.level()).addNewPlayer(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setConnection(new ClientPacketListener(server.getRecipeManager()));
        minecraft.level = null;
        syncClient();
        PacketDistributor.clientPlayer = () -> Minecraft.getInstance().player;
        PacketDistributor.connectedPlayer = () -> player;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    void execute(String raw) {
        String line = raw.strip();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        Console.print("> " + line);
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        try {
            switch (words[0]) {
                case "join" -> join(words.length > 1 ? words[1] : PLAYER_NAME);
                case "restart" -> restart();
                case "op" -> permissionLevel = Integer.parseInt(words[1]);
                case "lang" -> setLanguage(words[1]);
                case "cmd" -> runCommand(new CommandSourceStack(server, player, permissionLevel), rest);
                case "console" -> runCommand(CommandSourceStack.console(server), rest);
                case "give" -> player.getInventory().add(stack(words, 1));
                case "hold" -> player.setItemInHand(words[1].equals("off") ? InteractionHand.OFF_HAND
                        : InteractionHand.MAIN_HAND, stack(words, 2));
                case "inv" -> printInventory();
                case "setblock" -> player.level().setBlock(pos(words), BlockState.parse(words[4]), Block.UPDATE_ALL);
                case "place" -> place(pos(words), words[4]);
                case "block" -> printBlock(pos(words));
                case "tp" -> teleport(words);
                case "look" -> {
                    player.setYRot(Float.parseFloat(words[1]));
                    player.setXRot(Float.parseFloat(words[2]));
                }
                case "sneak" -> player.setShiftKeyDown(words[1].equals("on"));
                case "shift" -> Minecraft.getInstance().setKeyDown(340, words[1].equals("on"));
                case "use" -> use();
                case "useon" -> useOn(pos(words), Direction.byName(words[4]));
                case "where" -> Console.print("[where] " + player.level().dimension().location()
                        + String.format(Locale.ROOT, " %.1f %.1f %.1f", player.getX(), player.getY(), player.getZ()));
                case "isday" -> Console.print("[isday] " + player.level().isDay());
                case "time" -> server.overworld().setDayTime(Long.parseLong(words[1]));
                case "column" -> printColumn(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "spawn" -> spawn(words);
                case "entities" -> player.level().getAllEntities().stream().filter(e -> e != player && !e.isRemoved()).forEach(this::printEntity);
                case "interact" -> interact(numbered.get(Integer.parseInt(words[1]) - 1));
                case "attack" -> player.attack(numbered.get(Integer.parseInt(words[1]) - 1));
                case "scroll" -> NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0, Double.parseDouble(words[1]), 0, 0));
                case "fluid" -> placeFluid(pos(words), words[4]);
                case "claim" -> claim(pos(words));
                case "dig" -> printDig(pos(words));
                case "jei" -> printJei();
                case "menu", "slot", "quickmove", "close", "fill", "insert", "extract", "screen", "mouse", "key", "tooltip" ->
                        containers.execute(words);
                case "registry" -> printRegistry(words[1]);
                case "cap" -> printCapability(pos(words), Direction.byName(words[4]), words[5]);
                case "config" -> setConfig(words[1], words[2]);
                case "pdata" -> {
                    if (words.length > 2) player.getPersistentData().putBoolean(words[1], Boolean.parseBoolean(words[2]));
                    Console.print("[pdata] " + player.getPersistentData());
                }
                case "die" -> {
                    player.kill();
                    player = server.getPlayerList().respawn(player);
                }
                case "render" -> render(pos(words));
                case "file" -> file(words[1], rest.substring(words[1].length()).strip());
                case "levels" -> Console.print("[levels] " + Minecraft.getInstance().getConnection().levels());
                case "resend" -> PacketDistributor.sendToServer(PacketDistributor.lastToServer);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "select" -> player.getInventory().selected = Integer.parseInt(words[1]);
                case "guard" -> PacketDistributor.sendToPlayer(player, new SyncQueenGuardStatePayload(words[1].equals("on")));
                case "fire" -> printFire();
                case "fog" -> printFog(Float.parseFloat(words[1]));
                case "mods" -> openConfig(words[2]);
                case "creative" -> printCreativeTabs();
                case "log" -> setupLog.lines().forEach(l -> Console.print("[log] " + l));
                case "datagen" -> datagen(Path.of(words[1]));
                case "break" -> breakBlock(pos(words));
                case "datapack" -> {
                    packs.add(Path.of(words[1]));
                    reloadData();
                }
                default -> Console.print("[error] unknown verb " + words[0]);
            }
        } catch (RuntimeException e) {
            Console.print("[error] " + e);
        }
        if (player != null) {
            syncClient();
        }
    }

    /** Mirrors the server player into the client's player and level, as the game's packets do. */
    void syncClient() {
        Minecraft minecraft = Minecraft.getInstance();
        ServerLevel level = (ServerLevel) player.level();
        if (minecraft.level == null || minecraft.level.dimension() != level.dimension()) {
            minecraft.level = new ClientLevel(minecraft.getConnection(), level.getLevelData(), level.dimension(),
                    server.registryAccess(), level.dimensionTypeRegistration());
            minecraft.player = new LocalPlayer(minecraft.level, player.getGameProfile());
        }
        LocalPlayer local = minecraft.player;
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.setYRot(player.getYRot());
        local.setXRot(player.getXRot());
        local.setShiftKeyDown(player.isShiftKeyDown());
        local.setRemainingFireTicks(player.getRemainingFireTicks());
        var from = player.getInventory();
        var to = local.getInventory();
        for (int slot = 0; slot < from.getContainerSize(); slot++) {
            to.setItem(slot, from.getItem(slot).copy());
        }
        to.selected = from.selected;
        containers.sync();
    }

    private void teleport(String[] words) {
        ServerLevel level = known(level(words[1]), "dimension " + words[1]);
        float yaw = words.length > 6 ? Float.parseFloat(words[5]) : player.getYRot();
        float pitch = words.length > 6 ? Float.parseFloat(words[6]) : player.getXRot();
        player.teleportTo(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                yaw, pitch);
    }

    private ServerLevel level(String dimension) {
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)));
    }

    /** Right-click in air: the main hand's item, then the off hand's while nothing is consumed. */
    private void use() {
        // No PlayerInteractEvent.RightClickItem is posted here, unlike NeoForge's
        // ServerPlayerGameMode.useItem, so listeners that cancel or replace a right-click in air
        // are not consulted.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) {
                continue;
            }
            InteractionResultHolder<ItemStack> result = stack.use(player.level(), player, hand);
            if (result.getObject() != stack) {
                player.setItemInHand(hand, result.getObject());
            }
            if (result.getResult().consumesAction()) {
                return;
            }
        }
    }

    /** Right-click on a block face, per hand as the game does: the block with the item (unless
     *  sneaking with an item in hand), the block with the main hand empty-handed, then the item. */
    private void useOn(BlockPos pos, Direction face) {
        Level level = player.level();
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hitResult = new BlockHitResult(hit, face, pos, false);
        // Unlike NeoForge's ServerPlayerGameMode.useItemOn, no PlayerInteractEvent.RightClickBlock
        // is posted and onItemUseFirst is not called before these steps.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            BlockState state = level.getBlockState(pos);
            boolean bypass = player.isShiftKeyDown()
                    && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
            if (!bypass) {
                ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hitResult);
                if (itemResult.consumesAction()) {
                    return;
                }
                if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND
                        && state.useWithoutItem(level, player, hitResult).consumesAction()) {
                    return;
                }
            }
            if (!stack.isEmpty() && !player.getCooldowns().isOnCooldown(stack.getItem()) && stack.useOn(new UseOnContext(player, hand, hitResult)).consumesAction()) {
                return;
            }
        }
    }

    private void restart() {
        String name = player.getGameProfile().getName();
        server.stopServer();
        Minecraft.getInstance().player = null;
        player = null;
        startServer();
        join(name);
    }

    private void runCommand(CommandSourceStack source, String command) {
        Console.print("[result] " + commands.performPrefixedCommand(source, command));
    }

    /** A registry or level lookup's result; null is an error naming what was unknown. */
    static <T> T known(T value, String what) {
        if (value == null) {
            throw new IllegalArgumentException("unknown " + what);
        }
        return value;
    }

    static ItemStack stack(String[] words, int idIndex) {
        var item = known(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[idIndex])), "item " + words[idIndex]);
        return new ItemStack(item, words.length > idIndex + 1 ? Integer.parseInt(words[idIndex + 1]) : 1);
    }

    static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void printInventory() {
        var inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) {
                Console.print("[inv] " + slot + " " + describe(stack));
            }
        }
    }

    String describe(ItemStack stack) {
        return stack.isEmpty() ? "empty" : BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount()
                + " " + stack.save(server.registryAccess());
    }

    static String describe(FluidStack fluid) {
        return BuiltInRegistries.FLUID.getKey(fluid.getFluid()) + " " + fluid.getAmount();
    }

    /** Places a block as the player does: the block's placement state, then setPlacedBy with the item. */
    private void place(BlockPos pos, String id) {
        // The block's default state is set, not the state getStateForPlacement would give from the
        // player's facing and click as a BlockItem does in the game, and no item is taken from the
        // inventory.
        Block block = known(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)), "block " + id);
        Level level = player.level();
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, player, new ItemStack(block.asItem()));
    }

    private void printBlock(BlockPos pos) {
        Level level = player.level();
        Console.print("[block] " + level.getBlockState(pos));
        if (level.getBlockState(pos).hasAnalogOutputSignal()) {
            Console.print("[block] comparator " + level.getBlockState(pos).getAnalogOutputSignal(level, pos));
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) {
            Console.print("[block entity] " + blockEntity.saveWithFullMetadata(level.registryAccess()));
        }
    }

    /** Lists what the mod registered in a registry ("payload" lists the network payloads). */
    private void printRegistry(String name) {
        if (name.equals("payload")) {
            PayloadRegistrar.all().forEach(p -> Console.print("[registry] " + p.type().id()
                    + (p.toClient() ? " to client" : "") + (p.toServer() ? " to server" : "")));
            return;
        }
        Registry<?> registry = BuiltInRegistries.byKey(ResourceLocation.withDefaultNamespace(name));
        for (ResourceLocation id : registry.keySet()) {
            if (id.getNamespace().equals(ModLoader.MOD_ID)) {
                String entries = registry.get(id) instanceof CreativeModeTab tab ? " " + tab.getDisplayItems().stream()
                        .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList() : "";
                Console.print("[registry] " + id + entries);
            }
        }
    }

    /** What automation sees of a block through the registered capabilities. */
    private void printCapability(BlockPos pos, Direction side, String kind) {
        Level level = player.level();
        switch (kind) {
            case "energy" -> {
                IEnergyStorage energy = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, side);
                Console.print(energy == null ? "[cap] none" : "[cap] energy " + energy.getEnergyStored() + "/"
                        + energy.getMaxEnergyStored() + " receive=" + energy.canReceive() + " extract=" + energy.canExtract());
            }
            case "fluid" -> {
                IFluidHandler fluids = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
                if (fluids == null) {
                    Console.print("[cap] none");
                    return;
                }
                for (int tank = 0; tank < fluids.getTanks(); tank++) {
                    Console.print("[cap] tank " + tank + " " + describe(fluids.getFluidInTank(tank)) + "/"
                            + fluids.getTankCapacity(tank));
                }
            }
            default -> {
                IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, side);
                if (items == null) {
                    Console.print("[cap] none");
                    return;
                }
                for (int slot = 0; slot < items.getSlots(); slot++) {
                    Console.print("[cap] slot " + slot + " " + describe(items.getStackInSlot(slot)));
                }
            }
        }
    }

    /** The server's data: tags, loot tables, the listeners mods add on AddReloadListenerEvent, then recipes, over the resources. */
    private void reloadData() {
        MultiPackResourceManager resources = new MultiPackResourceManager(PackType.SERVER_DATA, packs);
        Tags.load(resources);
        forEachJson(resources, "loot_table", (id, json) -> server.reloadableRegistries().setLootTable(
                ResourceKey.create(Registries.LOOT_TABLE, id), LootTable.fromJson(json.getAsJsonObject())));
        for (var listener : NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners()) {
            // Only listeners that are ResourceManagerReloadListener run here; any other kind a mod
            // adds, such as a SimpleJsonResourceReloadListener, is skipped, whereas the game
            // reloads every listener.
            if (listener instanceof ResourceManagerReloadListener reloadListener) {
                reloadListener.onResourceManagerReload(resources);
            }
        }
        loadRecipes(resources);
    }

    /** The data run into dir, checking that the textures the models name exist. */
    private static void datagen(Path dir) {
        var event = new GatherDataEvent(new DataGenerator(dir), new ExistingFileHelper(List.of(resourceRoot), true),
                CompletableFuture.completedFuture(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)));
        loader.modBus.post(event);
        event.getGenerator().run();
    }

    /** The player breaks the block (unless BreakEvent is cancelled); its loot drops as item entities. */
    private void breakBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.level();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return;
        // Unlike the game's destroyBlock, playerWillDestroy and playerDestroy are not called, the
        // tool takes no damage, and the loot rolls whether or not the held tool can harvest the
        // block; the loot context also lacks the breaking entity and the block entity, so
        // conditions on them see none.
        level.removeBlock(pos, false);
        Vec3 at = Vec3.atCenterOf(pos);
        server.reloadableRegistries().getLootTable(BlockLootSubProvider.lootTable(state.getBlock())).getRandomItems(new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, at).withParameter(LootContextParams.BLOCK_STATE, state).withParameter(
                LootContextParams.TOOL, player.getMainHandItem()).create(LootContextParamSets.BLOCK))
                .forEach(stack -> level.addFreshEntity(new ItemEntity(level, at.x, at.y, at.z, stack)));
    }

    /** The generator's own view of a column (base height, base column as runs of one state) beside the chunk's heightmap. */
    private void printColumn(int x, int z) {
        ServerLevel level = (ServerLevel) player.level();
        var chunks = level.getChunkSource();
        var column = chunks.getGenerator().getBaseColumn(x, z, level, chunks.randomState());
        Console.print("[column] base height " + chunks.getGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE, level,
                chunks.randomState()) + ", heightmap " + level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z));
        int top = column.minY() + column.height() - 1;
        for (int y = column.minY(), from = y; y <= top; y++) {
            if (y == top || !column.getBlock(y + 1).equals(column.getBlock(y))) {
                Console.print("[column] " + from + ".." + y + " " + column.getBlock(y));
                from = y + 1;
            }
        }
    }

    /** Sets a value of the mod's configs by its path, parsed to the value's type (lists comma-separated). */
    private static void setConfig(String key, String text) {
        ModConfigSpec.ConfigValue<?> value = loader.container.getConfigs().values().stream()
                .map(c -> c.getValues().get(key)).filter(v -> v != null).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown config " + key));
        Object old = value.getDefault();
        value.set(old instanceof Boolean ? Boolean.valueOf(text) : old instanceof Integer ? Integer.valueOf(text)
                : old instanceof List ? List.of(text.split(",")) : text);
        Console.print("[config] " + key + " = " + value.get());
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** The block entity renderer registered for the block entity there, run on the client's copy (with the block
     *  above, as chunk data brings it) when it should render from the player's eyes; prints vertices per render type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        containers.mirrorBlockEntities();
        mc.level.setBlock(pos.above(), player.level().getBlockState(pos.above()), Block.UPDATE_ALL);
        BlockEntity be = mc.level.getBlockEntity(pos);
        BlockEntityRendererProvider provider = be == null ? null : BlockEntityRenderers.PROVIDERS.get(be.getType());
        if (provider == null) throw new IllegalArgumentException("no block entity renderer at " + pos);
        BlockEntityRenderer renderer = provider.create(new BlockEntityRendererProvider.Context(mc.getBlockRenderer(),
                mc.getEntityRenderDispatcher(), mc.font));
        var buffers = new MultiBufferSource.BufferSource();
        if (renderer.shouldRender(be, player.getEyePosition())) renderer.render(be, 0F, new PoseStack(), buffers, 0xF000F0, 0);
        Console.print("[render] " + buffers.endBatch());
    }

    /** A file in the world folder: printed (.dat as NBT, else text), or JSON written into it as compressed NBT. */
    private void file(String path, String json) {
        Path file = worldDir.resolve(path);
        try {
            if (!json.isEmpty()) NbtIo.writeCompressed((CompoundTag) nbt(JsonParser.parseString(json)), file);
            else Console.print("[file] " + (Files.notExists(file) ? "none" : path.endsWith(".dat") ? NbtIo.readCompressed(file)
                    : Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** JSON as NBT: arrays of numbers become int arrays, other numbers ints. */
    private static Tag nbt(JsonElement json) {
        if (json instanceof JsonObject object) {
            CompoundTag tag = new CompoundTag();
            object.asMap().forEach((k, v) -> tag.put(k, nbt(v)));
            return tag;
        }
        if (json instanceof JsonArray array && !array.asList().stream().allMatch(JsonElement::isJsonPrimitive)) {
            ListTag list = new ListTag();
            array.forEach(v -> list.add(nbt(v)));
            return list;
        }
        return json instanceof JsonArray array ? new IntArrayTag(array.asList().stream().mapToInt(JsonElement::getAsInt).toArray())
                : json.getAsJsonPrimitive().isString() ? StringTag.valueOf(json.getAsString()) : IntTag.valueOf(json.getAsInt());
    }

    /** The data packs' recipes, decoded through each serializer's codec, as the server loads them at start and on reload. */
    private void loadRecipes(MultiPackResourceManager resources) {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        forEachJson(resources, "recipe",
                (id, json) -> recipes.add(RecipeManager.fromJson(id, json.getAsJsonObject())));
        server.getRecipeManager().replaceRecipes(recipes);
    }

    /** Adds an entity of the type at the position (a "baby" when asked and ageable; a second player for minecraft:player). */
    private void spawn(String[] words) {
        ServerLevel level = (ServerLevel) player.level();
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1]));
        Entity entity = type == EntityType.PLAYER ? new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Bot"))
                : type == null ? null : type.create(level);
        if (entity == null) {
            throw new IllegalArgumentException("cannot spawn " + words[1]);
        }
        entity.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        if (entity instanceof AgeableMob mob) {
            mob.setBaby(words.length > 5 && words[5].equals("baby"));
        }
        level.addFreshEntity(entity);
        printEntity(entity);
    }

    /** One entity: its console number, type, position, health, and what it carries (stack, block, genes, persistent data). */
    private void printEntity(Entity e) {
        if (!numbered.contains(e)) {
            numbered.add(e);
        }
        String genes = e instanceof LivingEntity ? e.saveWithoutId(new CompoundTag()).getCompound("Genes").toString() : "{}";
        Console.print("[entity] " + (numbered.indexOf(e) + 1) + " " + EntityType.getKey(e.getType())
                + String.format(Locale.ROOT, " %.2f %.2f %.2f", e.getX(), e.getY(), e.getZ())
                + (e instanceof LivingEntity living ? " health " + living.getHealth() : "")
                + (e instanceof AgeableMob mob && mob.isBaby() ? " baby" : "")
                + (e instanceof ItemEntity item ? " " + describe(item.getItem()) : "")
                + (e.isCurrentlyGlowing() ? " glowing" : "")
                + (e instanceof FallingBlockEntity block ? " " + block.getBlockState() : "")
                + (genes.equals("{}") ? "" : " genes " + genes)
                + (e.getPersistentData().isEmpty() ? "" : " data " + e.getPersistentData()));
    }

    /** Right-click on an entity, per hand as the game does: the entity's interact, then the held item's interactLivingEntity. */
    private void interact(Entity target) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            // Unlike NeoForge's Player.interactOn, no PlayerInteractEvent.EntityInteract is posted
            // first, so listeners cannot cancel or replace the interaction here.
            if (target.interact(player, hand).consumesAction()) {
                return;
            }
            if (!stack.isEmpty() && target instanceof LivingEntity living
                    && stack.getItem().interactLivingEntity(stack, player, living, hand).consumesAction()) {
                return;
            }
        }
    }

    /** Places a fluid's source block. */
    private void placeFluid(BlockPos pos, String id) {
        Fluid fluid = BuiltInRegistries.FLUID.get(ResourceLocation.parse(id));
        BlockState state = fluid == null ? Blocks.AIR.defaultBlockState() : fluid.defaultFluidState().createLegacyBlock();
        if (state.isAir()) {
            throw new IllegalArgumentException("no fluid block for " + id);
        }
        player.level().setBlock(pos, state, Block.UPDATE_ALL);
    }

    /** A protection mod's claim on one block of this level: breaking it is refused (BlockEvent.BreakEvent cancelled). */
    private void claim(BlockPos pos) {
        Level level = player.level();
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, e -> {
            if (e.getLevel() == level && e.getPos().equals(pos)) {
                e.setCanceled(true);
            }
        });
    }

    /** Mining the block with the main-hand item: its destroy speed and whether it is the correct tool for drops. */
    private void printDig(BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        ItemStack stack = player.getMainHandItem();
        // The item's own getDestroySpeed is printed, without the efficiency, haste, underwater and
        // airborne factors the game's player dig speed applies.
        Console.print("[dig] " + state + " speed " + stack.getItem().getDestroySpeed(stack, state)
                + " correct " + stack.getItem().isCorrectToolForDrops(stack, state));
    }

    /** Sets the player alight; prints whether the client draws the fire overlay and the flames on its player. */
    private void printFire() {
        player.igniteForSeconds(5);
        syncClient();
        LocalPlayer local = Minecraft.getInstance().player;
        boolean cancelled = NeoForge.EVENT_BUS.post(new RenderBlockScreenEffectEvent(local, new PoseStack(),
                RenderBlockScreenEffectEvent.OverlayType.FIRE, null, local.blockPosition())).isCanceled();
        Console.print("[fire] overlay " + (cancelled ? "cancelled" : "drawn") + ", displayFireAnimation " + local.displayFireAnimation());
    }

    /** The client level's sky and fog effects: the fog colour from white at a brightness, isFoggyAt the player. */
    private static void printFog(float brightness) {
        ClientLevel level = Minecraft.getInstance().level;
        var effects = level.effects();
        BlockPos at = Minecraft.getInstance().player.blockPosition();
        Vec3 fog = effects == null ? null : effects.getBrightnessDependentFogColor(new Vec3(1, 1, 1), brightness);
        Console.print("[fog] " + level.dimensionType().effectsLocation() + (effects == null ? " none" : String.format(Locale.ROOT,
                " %s colour %.3f %.3f %.3f sky %s foggy %b", effects.getClass().getSimpleName(), fog.x, fog.y, fog.z,
                effects.skyType(), effects.isFoggyAt(at.getX(), at.getZ()))));
    }

    /** The Mods screen's Config button: the mod's registered IConfigScreenFactory opens its screen. */
    private static void openConfig(String modId) {
        var factory = modId.equals(ModLoader.MOD_ID) ? loader.container.getExtensionPoint(IConfigScreenFactory.class) : null;
        if (factory == null) throw new IllegalArgumentException("no config screen for " + modId);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(factory.createScreen(loader.container, minecraft.screen));
    }

    /** The creative screen's tabs: title, icon, then the entries in order. */
    private static void printCreativeTabs() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            Console.print("[creative] " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                    + "\" icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));
            tab.getDisplayItems().forEach(s -> Console.print("[creative] " + BuiltInRegistries.ITEM.getKey(s.getItem())));
        }
    }

    /** JEI's view: each @JeiPlugin run through JEI's registration and drawing. */
    private void printJei() {
        for (Class<?> type : loader.jeiPlugins) {
            try {
                new JeiRecorder().run((IModPlugin) type.getDeclaredConstructor().newInstance()).forEach(l -> Console.print("[jei] " + l));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
