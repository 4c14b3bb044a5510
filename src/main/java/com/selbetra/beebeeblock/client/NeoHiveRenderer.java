/*
 * Draws the client-side display above a neo hive gate, chosen by its mode: a shrunken, spinning,
 * bobbing bee nest model with drifting light particles, a camera-facing nameplate, or both. render
 * checks the mode and the block above, centres a pose on the block, then calls drawHive,
 * drawParticles and drawNameplate in that order. drawNameplate changes the shared pose without
 * pushing its own, so it must run last, inside render's push. All animation comes from game time
 * plus partial tick, and the only mutable state is the cached quad list of the nest model.
 */
package com.selbetra.beebeeblock.client;

import com.selbetra.beebeeblock.block.entity.ModBlockEntities;
import com.selbetra.beebeeblock.block.entity.NeoHiveBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "beebeeblock", value = Dist.CLIENT)
public final class NeoHiveRenderer implements BlockEntityRenderer<NeoHiveBlockEntity> {
    private static final float EDGE = 0.6f;
    private static final double HIVE_CENTER = 1.523;
    private static final double LABEL_HEIGHT = 2.087;
    private static final float LABEL_SCALE = 0.018f;
    private static final int VIEW_DISTANCE = 32;
    private static final int LABEL_BACKGROUND = 0xa0000000;
    /**
     * Thin central column of the block above; only a shape that overlaps it hides the display.
     */
    private static final VoxelShape PORT = Shapes.box(0.4, 0.0, 0.4, 0.6, 1.0, 0.6);
    private static final BlockState NEST = Blocks.BEE_NEST.defaultBlockState();
    private static final AABB MODEL_BOX = new AABB(0, 0, 0, 1, 1, 1);
    private static final RenderType HIVE_LAYER = RenderType.entityTranslucentEmissive(InventoryMenu.BLOCK_ATLAS, false);
    private static final RenderType PARTICLE_LAYER = RenderType.entityTranslucentEmissive(
            ResourceLocation.fromNamespaceAndPath("beebeeblock", "textures/misc/hive_light.png"), false);
    private static final int LIGHT = 0xf000f0;
    private static final int EMISSION_INTERVAL = 15;
    private static final int MAX_PARTICLE_LIFE = 64;

    private final BlockRenderDispatcher blocks;
    private final EntityRenderDispatcher camera;
    private final Font font;
    /**
     * Starts null, so the first drawHive call always builds the quad list.
     */
    private BakedModel cachedModel;
    /**
     * Holds the nest model's quads from every side plus the unculled ones, and is rebuilt only
     * when cachedModel changes.
     */
    private final List<BakedQuad> faces = new ArrayList<>(6);

    /**
     * Only used through the method reference in register.
     */
    private NeoHiveRenderer(BlockEntityRendererProvider.Context context) {
        this.blocks = context.getBlockRenderDispatcher();
        this.camera = context.getEntityRenderer();
        this.font = context.getFont();
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.HOLOHIVE_NEO.get(), NeoHiveRenderer::new);
    }

    private static Component label(NeoHiveBlockEntity gate) {
        return gate.isExit()
                ? Component.translatable("label.beebeeblock.holohive_neo.exit")
                : Component.translatable("label.beebeeblock.holohive_neo.owner", gate.ownerName());
    }

    @Override
    public int getViewDistance() {
        return VIEW_DISTANCE;
    }

    @Override
    public boolean shouldRender(NeoHiveBlockEntity gate, Vec3 cameraPos) {
        // Modes 0 to 2 are drawn, and only within 32 blocks of the block centre, matching
        // getViewDistance.
        return gate.mode() >= 0 && gate.mode() < 3
                && gate.getBlockPos().distToCenterSqr(cameraPos) <= VIEW_DISTANCE * VIEW_DISTANCE;
    }

    @Override
    public AABB getRenderBoundingBox(NeoHiveBlockEntity gate) {
        int mode = gate.mode();
        AABB base = new AABB(gate.getBlockPos());
        // Modes that draw nothing keep the plain block box.
        if (mode < 0 || mode == 3) return base;
        // Mode 1 draws only the hive and particles, so this 0.8 half-width and 1.92 top cover
        // those.
        double radius = 0.8;
        double top = 1.92;
        if (mode != 1) {
            // Half the diagonal of the scaled nameplate, so it fits while rotating towards the camera
            double paddedWidth = this.font.width(label(gate)) + 2;
            double paddedHeight = this.font.lineHeight + 2;
            double labelRadius = LABEL_SCALE * Math.hypot(paddedWidth, paddedHeight) * 0.5;
            radius = Math.max(radius, labelRadius);
            top = Math.max(top, labelHeight(mode) + labelRadius);
        }
        // Inflating by radius - 0.5 makes the half-width equal radius. For example, a 60-pixel
        // label with a line height of 9 gives 0.018 * hypot(62, 11) * 0.5 ≈ 0.567, so radius stays
        // 0.8 and top becomes 2.087 + 0.567 ≈ 2.654.
        return base.inflate(radius - 0.5, 0.0, radius - 0.5).expandTowards(0.0, top - 1.0, 0.0);
    }

    private static double labelHeight(int mode) {
        // Mode 2 has no hive, so its label sits lower than in mode 0.
        return mode == 2 ? 1.5435 : LABEL_HEIGHT;
    }

    @Override
    public void render(NeoHiveBlockEntity gate, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        int mode = gate.mode();
        Level level = gate.getLevel();
        if (mode < 0 || mode == 3 || level == null) return;
        BlockPos cover = gate.getBlockPos().above();
        BlockState above = level.getBlockState(cover);
        // Nothing is drawn while a block obstructs the port above the gate
        if (!above.isAir() && Shapes.joinIsNotEmpty(PORT, above.getShape(level, cover), BooleanOp.AND)) return;
        pose.pushPose();
        // Moves the origin to the horizontal centre of the block, the axis the hive spins around.
        pose.translate(0.5, 0.0, 0.5);
        if (mode < 2) {
            long age = level.getGameTime();
            drawHive(pose, buffers, (double) age + partialTick);
            // Seeding from the position gives each gate its own particle phase and variation.
            drawParticles(pose, buffers, age, partialTick, Long.hashCode(Mth.getSeed(gate.getBlockPos())));
        }
        if (mode != 1) drawNameplate(pose, buffers, label(gate), labelHeight(mode));
        pose.popPose();
    }

    private void drawNameplate(PoseStack pose, MultiBufferSource buffers, Component text, double height) {
        pose.translate(0.0, height, 0.0);
        pose.mulPose(this.camera.cameraOrientation());
        // The negative y scale flips the font's downward y axis so the text reads upright.
        pose.scale(LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE);
        float halfWidth = this.font.width(text) * 0.5f;
        float halfHeight = this.font.lineHeight * 0.5f;
        Matrix4f matrix = pose.last().pose();
        VertexConsumer back = buffers.getBuffer(RenderType.textBackground());
        // Background quad with one unit of padding around the text, centred on the origin like the
        // text.
        back.addVertex(matrix, -halfWidth - 1f, -halfHeight - 1f, 0f).setColor(LABEL_BACKGROUND).setLight(LIGHT);
        back.addVertex(matrix, -halfWidth - 1f, halfHeight + 1f, 0f).setColor(LABEL_BACKGROUND).setLight(LIGHT);
        back.addVertex(matrix, halfWidth + 1f, halfHeight + 1f, 0f).setColor(LABEL_BACKGROUND).setLight(LIGHT);
        back.addVertex(matrix, halfWidth + 1f, -halfHeight - 1f, 0f).setColor(LABEL_BACKGROUND).setLight(LIGHT);
        this.font.drawInBatch(text, -halfWidth, -halfHeight, 0xffffffff, false, matrix, buffers,
                Font.DisplayMode.POLYGON_OFFSET, 0, LIGHT);
    }

    private void drawHive(PoseStack pose, MultiBufferSource buffers, double age) {
        BakedModel model = this.blocks.getBlockModel(NEST);
        // Compared by identity, so the list is rebuilt whenever the dispatcher returns a different
        // model instance.
        if (model != this.cachedModel) {
            this.faces.clear();
            RandomSource random = RandomSource.create(42L);
            for (Direction side : Direction.values()) {
                // The seed is reset before each query, so every side picks the same random
                // variants on each rebuild.
                random.setSeed(42L);
                this.faces.addAll(model.getQuads(NEST, side, random, ModelData.EMPTY, null));
            }
            random.setSeed(42L);
            this.faces.addAll(model.getQuads(NEST, null, random, ModelData.EMPTY, null));
            this.cachedModel = model;
        }
        pose.pushPose();
        // Bobs up and down by 0.012 around HIVE_CENTER.
        pose.translate(0.0, HIVE_CENTER + 0.012 * Math.sin(age * 0.064), 0.0);
        // The angle is reduced modulo a full turn in double precision before the float cast, so
        // large game times keep a smooth rotation.
        pose.mulPose(Axis.YP.rotation((float) (age * 0.0245 % (Math.PI * 2))));
        pose.scale(EDGE, EDGE, EDGE);
        // Scaling before this translation shrinks the unit model about its own centre, giving a
        // 0.6-wide cube centred on the origin.
        pose.translate(-0.5, -0.5, -0.5);
        VertexConsumer out = buffers.getBuffer(HIVE_LAYER);
        for (BakedQuad face : this.faces) {
            // The four float factors tint the quads and make them partly transparent, at full
            // brightness.
            out.putBulkData(pose.last(), face, 1.0f, 0.97f, 0.91f, 0.81f, LIGHT, OverlayTexture.NO_OVERLAY);
        }
        // Drawn in the same transformed space, so the outline lines up with the scaled cube.
        LevelRenderer.renderLineBox(pose, buffers.getBuffer(RenderType.lines()), MODEL_BOX, 1.0f, 0.87f, 0.59f, 0.34f);
        pose.popPose();
    }

    private void drawParticles(PoseStack pose, MultiBufferSource buffers, long age, float partialTick, int seed) {
        ParticleStatus status = Minecraft.getInstance().options.particles().get();
        // Minimal particles draws none, and decreased halves the emission rate.
        if (status == ParticleStatus.MINIMAL) return;
        int interval = status == ParticleStatus.DECREASED ? EMISSION_INTERVAL * 2 : EMISSION_INTERVAL;
        // Offsetting by the seed shifts when each gate emits within the interval.
        long offset = Math.floorMod(seed, interval);
        long start = Math.floorDiv(age + offset, interval);
        // next is the age in ticks of the newest particle. For example, interval 15, offset 4, age
        // 100 and partial tick 0.5 give start 6 and next 14.5, so births 6, 5, 4 and 3 are drawn at ages
        // 14.5, 29.5, 44.5 and 59.5.
        double next = (double) Math.floorMod(age + offset, interval) + partialTick;
        VertexConsumer out = buffers.getBuffer(PARTICLE_LAYER);
        // Walk back from the newest emission until particles are older than their maximum life
        for (long birth = start; next < MAX_PARTICLE_LIFE; birth--, next += interval) {
            // Each birth gets its own base pick, and pick + 1 to pick + 6 give separate random
            // values for each property.
            int pick = seed + Long.hashCode(birth) * 23;
            // Lifetimes range from 55 to just under 64 ticks, so an older particle may already be
            // gone and is skipped.
            double life = next / (55.0 + 9.0 * noise(pick));
            if (life >= 1.0) continue;
            // Multiplying the birth index spreads successive particles around the hive, with
            // jitter and a slow wobble added.
            double angle = birth * 2.39996 + 0.47 * (noise(pick + 1) - 0.5)
                    + 0.18 * Math.sin(life * 2.5 + 6.0 * noise(pick + 2));
            // Starts 0.2 to 0.3 out and eases outward as 1 - exp(-6 * life) approaches 1.
            double reach = 0.2 + 0.1 * noise(pick + 3) + (0.44 + 0.065 * noise(pick + 4)) * (1.0 - Math.exp(-6.0 * life));
            double rise = 1.027 + life * (0.73 + 0.105 * noise(pick + 5));
            float size = (float) ((0.019 + 0.01 * noise(pick + 6)) * (1.0 - 0.12 * life) * 0.5);
            // Fades in over the first 0.16 of life and out over the last 0.38, capped at 145. At
            // life 0.08 this gives 72, and at life 0.5 it gives 145.
            int alpha = (int) (145 * Math.min(1.0, Math.min(life / 0.16, (1.0 - life) / 0.38)));
            // Alternates between two colours by birth parity, which also holds for negative birth
            // indices.
            int rgb = (birth & 1) == 0 ? 0xfffaec : 0xffdd87;
            pose.pushPose();
            pose.translate(reach * Math.cos(angle), rise, reach * Math.sin(angle));
            pose.mulPose(this.camera.cameraOrientation());
            // A larger, faint halo at 14% of the alpha is drawn first, then the core dot.
            drawDot(pose.last(), out, size * 1.64f, ((int) (0.14f * alpha) << 24) | rgb);
            drawDot(pose.last(), out, size, (alpha << 24) | rgb);
            pose.popPose();
        }
    }

    private static double noise(int seed) {
        // Scales the unsigned 32-bit hash into a value from 0 up to just below 1.
        return Integer.toUnsignedLong(Mth.murmurHash3Mixer(seed)) * 2.3283064365386963E-10;
    }

    private static void drawDot(PoseStack.Pose pose, VertexConsumer out, float radius, int color) {
        // The v coordinates run opposite to y, so the top of the texture is at +y on the
        // camera-facing quad.
        vertex(pose, out, -radius, -radius, 0f, 1f, color);
        vertex(pose, out, radius, -radius, 1f, 1f, color);
        vertex(pose, out, radius, radius, 1f, 0f, color);
        vertex(pose, out, -radius, radius, 0f, 0f, color);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer out, float x, float y, float u, float v, int color) {
        // The normal points along +z in the billboard's own frame, towards the camera.
        out.addVertex(pose, x, y, 0f)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LIGHT)
                .setNormal(pose, 0f, 0f, 1f);
    }
}
