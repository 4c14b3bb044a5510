// Stand-in for NeoForge's DeferredRegister: collects entries and adds them when RegisterEvent fires for its registry.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenBus;
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        @SuppressWarnings("unchecked")
        ResourceKey<T> key = ResourceKey.create((ResourceKey<? extends Registry<T>>) registryKey, id);
        DeferredHolder<T, I> holder = createHolder(key);
        add(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceKey<T> key) {
        return DeferredHolder.create(key);
    }

    protected void add(DeferredHolder<T, ? extends T> holder, Supplier<? extends T> supplier) {
        // Entries are refused here as soon as the register has been added to a bus, whereas
        // NeoForge refuses them only after its RegisterEvent has fired.
        if (seenBus) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after it was added to the bus");
        }
        if (entries.keySet().stream().anyMatch(h -> h.getId().equals(holder.getId()))) {
            throw new IllegalArgumentException("Duplicate registration " + holder.getId());
        }
        entries.put(holder, supplier);
    }

    public void register(IEventBus bus) {
        if (seenBus) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        seenBus = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (registered || !event.getRegistryKey().equals(registryKey)) {
            return;
        }
        registered = true;
        Registry<T> registry = (Registry<T>) event.getRegistry();
        entries.forEach((holder, supplier) -> registry.register(holder.getId(), supplier.get()));
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() {
        return registryKey;
    }

    public String getNamespace() {
        return namespace;
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) {
            return (DeferredBlock<B>) super.register(name, supplier);
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceKey<Block> key) {
            @SuppressWarnings("unchecked")
            DeferredHolder<Block, I> holder = (DeferredHolder<Block, I>) new DeferredBlock<>(key);
            return holder;
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredItem<I>) super.register(name, supplier);
        }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties properties) {
            return register(name, () -> new Item(properties));
        }

        public DeferredItem<Item> registerSimpleItem(String name) {
            return registerSimpleItem(name, new Item.Properties());
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(Supplier<? extends Block> block) {
            // The supplier is cast to DeferredHolder to take the block's path, so a supplier of
            // any other class fails with ClassCastException here; NeoForge's one-argument overload
            // takes a Holder<Block> and reads the path from its key.
            DeferredHolder<Block, ? extends Block> holder = (DeferredHolder<Block, ? extends Block>) block;
            return register(holder.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceKey<Item> key) {
            @SuppressWarnings("unchecked")
            DeferredHolder<Item, I> holder = (DeferredHolder<Item, I>) new DeferredItem<>(key);
            return holder;
        }
    }
}
