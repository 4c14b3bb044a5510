// Stand-in for Minecraft's EntityRenderDispatcher: only the camera orientation billboards face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private Quaternionf cameraOrientation = new Quaternionf();

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }
}
