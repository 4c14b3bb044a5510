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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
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

    private final Path worldDir;
    MinecraftServer server;
    ServerPlayer player;
    Commands commands;
    int permissionLevel;
    String language = "en_us";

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
        loader.modBus.post(new FMLClientSetupEvent());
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
        ResourceLocation overworld = Level.OVERWORLD.location();
        types.register(overworld, new DimensionType(OptionalLong.empty(), true, false, 1.0, -64, 384, 384,
                DimensionType.OVERWORLD_EFFECTS, 0.0F));
        biomes.register(ResourceLocation.withDefaultNamespace("plains"),
                new Biome(0.8F, 0.4F, java.util.Optional.empty(), List.of()));
        FlatLevelSource generator = new FlatLevelSource(new FlatLevelSource.Settings(
                biomes.getHolder(ResourceLocation.withDefaultNamespace("plains")).orElseThrow(),
                List.of(new FlatLevelSource.Layer(Blocks.BEDROCK, 1), new FlatLevelSource.Layer(Blocks.STONE, 4))));
        stems.register(overworld, new LevelStem(types.getHolder(overworld).orElseThrow(), generator));
        return new RegistryAccess.ImmutableRegistryAccess(List.of(types, biomes, stems));
    }

    void startServer() {
        server = new MinecraftServer(worldDir, worldRegistries());
        server.start();
        commands = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        setLanguage(language);
    }

    void setLanguage(String code) {
        language = code;
        Map<String, String> entries = new HashMap<>();
        for (String namespace : List.of("minecraft", ModLoader.MOD_ID)) {
            var stream = Host.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/" + code + ".json");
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

    void join() {
        ServerLevel overworld = server.overworld();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        player = new ServerPlayer(server, overworld, new GameProfile(id, PLAYER_NAME));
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
                case "join" -> join();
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
                case "registry" -> printRegistry(words[1]);
                case "cap" -> printCapability(pos(words), Direction.byName(words[4]), words[5]);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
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
        var from = player.getInventory();
        var to = local.getInventory();
        for (int slot = 0; slot < from.getContainerSize(); slot++) {
            to.setItem(slot, from.getItem(slot).copy());
        }
        to.selected = from.selected;
    }

    private void teleport(String[] words) {
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(words[1])));
        if (level == null) {
            throw new IllegalArgumentException("unknown dimension " + words[1]);
        }
        float yaw = words.length > 6 ? Float.parseFloat(words[5]) : player.getYRot();
        float pitch = words.length > 6 ? Float.parseFloat(words[6]) : player.getXRot();
        player.teleportTo(level, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                yaw, pitch);
    }

    /** Right-click in air: the main hand's item, then the off hand's while nothing is consumed. */
    private void use() {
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
        server.stopServer();
        Minecraft.getInstance().player = null;
        player = null;
        startServer();
        join();
    }

    private void runCommand(CommandSourceStack source, String command) {
        Console.print("[result] " + commands.performPrefixedCommand(source, command));
    }

    private static ItemStack stack(String[] words, int idIndex) {
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[idIndex]));
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + words[idIndex]);
        }
        return new ItemStack(item, words.length > idIndex + 1 ? Integer.parseInt(words[idIndex + 1]) : 1);
    }

    private static BlockPos pos(String[] words) {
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

    /** Places a block as the player does: the block's placement state, then setPlacedBy with the item. */
    private void place(BlockPos pos, String id) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) {
            throw new IllegalArgumentException("unknown block " + id);
        }
        Level level = player.level();
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, player, new ItemStack(block.asItem()));
    }

    private void printBlock(BlockPos pos) {
        Level level = player.level();
        Console.print("[block] " + level.getBlockState(pos));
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
                    FluidStack fluid = fluids.getFluidInTank(tank);
                    Console.print("[cap] tank " + tank + " " + BuiltInRegistries.FLUID.getKey(fluid.getFluid()) + " "
                            + fluid.getAmount() + "/" + fluids.getTankCapacity(tank));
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

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }
}
