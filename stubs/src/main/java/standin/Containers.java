// Stand-in host: the player's open container menu and its client side (the menu built from its type and
// extra data, its screen, the slots and data values copied over as broadcastChanges does), automation
// through the capabilities, the client's screen, mouse, keys and tooltips.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

final class Containers {
    private final Host host;
    private AbstractContainerMenu clientMenu;
    private int mouseX;
    private int mouseY;

    Containers(Host host) {
        this.host = host;
        ServerPlayer.clientMenuOpener = this::open;
    }

    void execute(String[] words) {
        AbstractContainerMenu menu = host.player.containerMenu;
        Screen screen = Minecraft.getInstance().screen;
        switch (words[0]) {
            case "menu" -> printMenu();
            case "slot" -> {
                // The stack goes straight into the slot through safeInsert, where the game moves
                // items into a slot by clicking it with a carried stack.
                ItemStack rest = menu.getSlot(Integer.parseInt(words[1])).safeInsert(Host.stack(words, 2));
                if (!rest.isEmpty()) Console.print("[menu] refused " + host.describe(rest));
            }
            case "quickmove" -> {
                int index = Integer.parseInt(words[1]);
                ItemStack moved;
                do {
                    moved = menu.quickMoveStack(host.player, index);
                } while (!moved.isEmpty() && ItemStack.isSameItem(menu.getSlot(index).getItem(), moved));
            }
            case "close" -> host.player.closeContainer();
            case "fill" -> Console.print("[fill] " + cap(Capabilities.FluidHandler.BLOCK, words).fill(new FluidStack(
                    Host.known(BuiltInRegistries.FLUID.get(ResourceLocation.parse(words[5])), words[5]),
                    Integer.parseInt(words[6])), IFluidHandler.FluidAction.EXECUTE));
            case "insert" -> {
                IItemHandler items = cap(Capabilities.ItemHandler.BLOCK, words);
                ItemStack rest = Host.stack(words, 5);
                for (int slot = 0; slot < items.getSlots(); slot++) rest = items.insertItem(slot, rest, false);
                Console.print("[insert] left " + rest.getCount());
            }
            case "extract" -> {
                if (words[5].equals("fluid")) {
                    FluidStack drained = cap(Capabilities.FluidHandler.BLOCK, words).drain(Integer.parseInt(words[6]),
                            IFluidHandler.FluidAction.EXECUTE);
                    Console.print("[extract] " + Host.describe(drained));
                } else {
                    Console.print("[extract] " + host.describe(cap(Capabilities.ItemHandler.BLOCK, words)
                            .extractItem(Integer.parseInt(words[5]), Integer.parseInt(words[6]), false)));
                }
            }
            case "screen" -> {
                if (screen == null) {
                    Console.print("[screen] none");
                    return;
                }
                GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance(), new MultiBufferSource.BufferSource());
                screen.render(graphics, mouseX, mouseY, 0.0F);
                graphics.records().forEach(line -> Console.print("[screen] " + line));
            }
            case "mouse" -> {
                int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]);
                int button = words.length > 4 ? Integer.parseInt(words[4]) : 0;
                if (screen != null) {
                    switch (words[1]) {
                        case "click" -> screen.mouseClicked(x, y, button);
                        case "drag" -> screen.mouseDragged(x, y, button, x - mouseX, y - mouseY);
                        default -> screen.mouseReleased(x, y, button);
                    }
                }
                mouseX = x;
                mouseY = y;
            }
            case "key" -> {
                boolean ctrl = words.length > 2 && words[2].equals("ctrl");
                Minecraft.getInstance().setKeyDown(341, ctrl);
                if (screen != null) screen.keyPressed(Integer.parseInt(words[1]), 0, ctrl ? 2 : 0);
                Minecraft.getInstance().setKeyDown(341, false);
            }
            default -> {
                Minecraft minecraft = Minecraft.getInstance();
                ItemStack stack = minecraft.player.getItemInHand(words.length > 1 && words[1].equals("off")
                        ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
                for (Component line : stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL)) {
                    Console.print("[tooltip] " + line.getString());
                }
            }
        }
    }

    private <T> T cap(BlockCapability<T, Direction> capability, String[] words) {
        return Host.known(host.player.level().getCapability(capability, Host.pos(words), Direction.byName(words[4])),
                capability.name().toString());
    }

    private void printMenu() {
        AbstractContainerMenu menu = host.player.containerMenu;
        if (menu == null) {
            Console.print("[menu] none");
            return;
        }
        Console.print("[menu] " + BuiltInRegistries.MENU.getKey(menu.getType()));
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) Console.print("[menu] slot " + slot.index + " " + host.describe(slot.getItem()));
        }
        StringBuilder data = new StringBuilder("[menu] data");
        for (int i = 0; i < menu.getDataCount(); i++) data.append(' ').append(menu.getData(i));
        Console.print(data.toString());
    }

    /** The client side of a menu the server opened: built from its type with the extra data, and its screen. */
    private void open(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        mirrorBlockEntities();
        clientMenu = menu.getType().create(menu.containerId, minecraft.player.getInventory(), extraData);
        minecraft.player.containerMenu = clientMenu;
        minecraft.setScreen(MenuScreens.create(menu.getType(), clientMenu, minecraft.player.getInventory(), title));
        sync();
    }

    /** After each action: a menu closed on one side closes on the other; else the server menu's slots and
     *  data values go to the client menu, and the block entities to the client level. */
    void sync() {
        if (clientMenu == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        AbstractContainerMenu menu = host.player.containerMenu;
        if (menu == null || menu.containerId != clientMenu.containerId
                || !(minecraft.screen instanceof MenuAccess<?> access && access.getMenu() == clientMenu)) {
            host.player.closeContainer();
            if (minecraft.screen instanceof MenuAccess<?>) minecraft.setScreen(null);
            minecraft.player.containerMenu = null;
            clientMenu = null;
            return;
        }
        mirrorBlockEntities();
        // Every slot and data value is copied after each action, where the game's broadcastChanges
        // sends only those that changed since the last send; the client menu ends in the same
        // state either way.
        for (int i = 0; i < menu.slots.size(); i++) clientMenu.getSlot(i).set(menu.getSlot(i).getItem().copy());
        for (int i = 0; i < menu.getDataCount(); i++) clientMenu.setData(i, menu.getData(i));
    }

    /** The player's level's block entities as the client gets them (chunk data and block updates: update tags). */
    void mirrorBlockEntities() {
        Level client = Minecraft.getInstance().level;
        // Every block entity's update tag is applied on each call, where the game sends update
        // tags with chunk data and on block updates.
        for (BlockEntity be : host.player.level().getBlockEntities()) {
            if (client.getBlockState(be.getBlockPos()) != be.getBlockState()) {
                client.setBlock(be.getBlockPos(), be.getBlockState(), Block.UPDATE_ALL);
            }
            BlockEntity mirror = client.getBlockEntity(be.getBlockPos());
            if (mirror != null) mirror.handleUpdateTag(be.getUpdateTag(client.registryAccess()), client.registryAccess());
        }
    }
}
