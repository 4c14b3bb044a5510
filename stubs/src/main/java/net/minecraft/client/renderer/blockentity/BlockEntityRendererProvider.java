// Stand-in for Minecraft's BlockEntityRendererProvider: makes a renderer from the client's dispatchers and font.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Holds only the block and entity dispatchers and the font; the game's context also offers the
     * item renderer, the model set and the block entity render dispatcher.
     */
    class Context {
        private final BlockRenderDispatcher blocks;
        private final EntityRenderDispatcher entities;
        private final Font font;

        public Context(BlockRenderDispatcher blocks, EntityRenderDispatcher entities, Font font) {
            this.blocks = blocks;
            this.entities = entities;
            this.font = font;
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() {
            return blocks;
        }

        public EntityRenderDispatcher getEntityRenderer() {
            return entities;
        }

        public Font getFont() {
            return font;
        }
    }
}
