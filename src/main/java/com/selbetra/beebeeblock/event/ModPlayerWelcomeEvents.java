/*
 * Server-side login hook that sends each player a welcome block unless they have turned it off.
 * The opt-out flag is kept in the player's persistent data, inside a "PlayerPersisted" compound.
 * setWelcomeDisabled writes the flag there, and isWelcomeDisabled moves a flag found at the top
 * level into that compound. The client language decides between fixed Chinese lines and
 * translation keys. Both versions end with a button that runs "/bbb welcome disable", and both use
 * link and disableButton for styling.
 */
package com.selbetra.beebeeblock.event;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Sends a join welcome message.
 */
@EventBusSubscriber(modid = "beebeeblock")
public final class ModPlayerWelcomeEvents {
    /**
     * The same key is used at the top level of the persistent data and inside PlayerPersisted.
     */
    private static final String WELCOME_DISABLED_KEY = "beebeeblock.welcome_disabled";
    /**
     * A translation key resolved by the client, so the version shown comes from the client's
     * language files.
     */
    private static final String MODPACK_VERSION_KEY = "modpack.beebeeblock.version";
    private static final String AUTHOR_URL = "https://author.example/home";
    private static final String DISCORD_URL = "https://chat.example/invite";
    private static final String CURSEFORGE_URL =
            "https://modpack.example/release";

    private ModPlayerWelcomeEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match narrows the type and also skips any player that is not a ServerPlayer.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            if (isWelcomeDisabled(serverPlayer)) {
                return;
            }

            Component versionText = Component.translatable(MODPACK_VERSION_KEY).withStyle(ChatFormatting.AQUA);
            String language = serverPlayer.getLanguage();

            // A blank first line separates the welcome block from earlier chat.
            serverPlayer.sendSystemMessage(Component.empty());
            // Any "zh_" language such as zh_cn or zh_tw, plain "zh" and "lzh" get the fixed
            // Chinese text. Every other language uses the translation keys.
            if (language.startsWith("zh_") || language.equals("zh") || language.equals("lzh")) {
                sendChineseWelcome(serverPlayer, versionText);
            } else {
                sendTranslatedWelcome(serverPlayer, versionText);
            }
        }
    }

    /**
     * A true flag at the top level is moved into PlayerPersisted and counts as disabled. Otherwise
     * only PlayerPersisted decides. getBoolean reads false for a missing key, so a new player sees
     * the welcome.
     */
    private static boolean isWelcomeDisabled(ServerPlayer serverPlayer) {
        CompoundTag persistentData = serverPlayer.getPersistentData();
        if (persistentData.getBoolean(WELCOME_DISABLED_KEY)) {
            setWelcomeDisabled(serverPlayer);
            return true;
        }

        return persistentData.getCompound("PlayerPersisted").getBoolean(WELCOME_DISABLED_KEY);
    }

    /**
     * After editing, the compound is stored back with put, so the flag ends up in persistent data
     * even when PlayerPersisted did not exist before. Removing the top-level key means calling
     * this again changes nothing further.
     */
    public static void setWelcomeDisabled(ServerPlayer serverPlayer) {
        CompoundTag persistentData = serverPlayer.getPersistentData();
        CompoundTag persistedData = persistentData.getCompound("PlayerPersisted");
        persistedData.putBoolean(WELCOME_DISABLED_KEY, true);
        persistentData.put("PlayerPersisted", persistedData);
        persistentData.remove(WELCOME_DISABLED_KEY);
    }

    /**
     * The Chinese lines are built from literal text, so they do not depend on the client's
     * language files. Only the version text still goes through translation.
     */
    private static void sendChineseWelcome(ServerPlayer serverPlayer, Component versionText) {
        Component authorLink = link(
                Component.literal("[作者主页]"),
                AUTHOR_URL,
                Component.literal("B站链接")
        );
        Component releaseLink = link(
                Component.literal("CurseForge"),
                CURSEFORGE_URL,
                Component.literal("整合包发布页")
        );
        Component disableLink = disableButton(
                Component.literal("[不再显示]"),
                Component.literal("关闭欢迎消息")
        );
        serverPlayer.sendSystemMessage(Component.literal("欢迎游玩BeebeeBlock：蜂蜂空岛！").withStyle(ChatFormatting.YELLOW));
        serverPlayer.sendSystemMessage(Component.literal("当前整合包版本：").append(versionText).withStyle(ChatFormatting.GRAY));
        // The link sets only underline, click and hover, so it takes the gray of the line it is
        // appended to.
        serverPlayer.sendSystemMessage(Component.literal("蜂蜂空岛持续更新中，反馈问题可以前往").append(authorLink).append("。").withStyle(ChatFormatting.GRAY));
        serverPlayer.sendSystemMessage(Component.literal("整合包仅在").append(releaseLink).append("发布，请不要二次修改、打包或公开分发。").withStyle(ChatFormatting.GRAY));
        serverPlayer.sendSystemMessage(Component.literal("感谢你的下载与支持，唯有感激。  ").append(disableLink).withStyle(ChatFormatting.YELLOW));
    }

    /**
     * Each link is passed as an argument to its message key, so each translation decides where the
     * link sits in the line.
     */
    private static void sendTranslatedWelcome(ServerPlayer serverPlayer, Component versionText) {
        Component discordLink = link(
                Component.translatable("message.beebeeblock.welcome.discord"),
                DISCORD_URL,
                Component.translatable("message.beebeeblock.welcome.discord_hover")
        );
        Component releaseLink = link(
                Component.translatable("message.beebeeblock.welcome.curseforge"),
                CURSEFORGE_URL,
                Component.translatable("message.beebeeblock.welcome.curseforge_hover")
        );
        Component disableLink = disableButton(
                Component.translatable("message.beebeeblock.welcome.disable"),
                Component.translatable("message.beebeeblock.welcome.disable_hover")
        );

        serverPlayer.sendSystemMessage(Component.translatable("message.beebeeblock.welcome.title")
                .withStyle(ChatFormatting.YELLOW));
        serverPlayer.sendSystemMessage(Component.translatable("message.beebeeblock.welcome.version", versionText)
                .withStyle(ChatFormatting.GRAY));
        serverPlayer.sendSystemMessage(Component.translatable("message.beebeeblock.welcome.feedback", discordLink)
                .withStyle(ChatFormatting.GRAY));
        serverPlayer.sendSystemMessage(Component.translatable("message.beebeeblock.welcome.release", releaseLink)
                .withStyle(ChatFormatting.GRAY));
        serverPlayer.sendSystemMessage(Component.translatable("message.beebeeblock.welcome.thanks", disableLink)
                .withStyle(ChatFormatting.YELLOW));
    }

    /**
     * Styles the given component itself with an underline, an open-URL click and hover text, then
     * returns it. No color is set, so the link keeps the color of the line around it.
     */
    private static Component link(MutableComponent text, String url, Component hover) {
        return text.withStyle(style -> style
                .withUnderlined(true)
                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hover)));
    }

    /**
     * Green and not underlined. Clicking it runs the disable command as if the player had typed it
     * in chat.
     */
    private static Component disableButton(MutableComponent text, Component hover) {
        return text.withStyle(style -> style
                .withColor(ChatFormatting.GREEN)
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bbb welcome disable"))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hover)));
    }
}
