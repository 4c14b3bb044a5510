// Stand-in for Minecraft's EntityRenderDispatcher: only the camera orientation billboards face; the host sets it.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private Quaternionf cameraOrientation = new Quaternionf();

    /** Camera turned by yaw and pitch in degrees, as the game's camera. */
    public void setCamera(float yaw, float pitch) {
        cameraOrientation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw + 180f), (float) Math.toRadians(-pitch), 0f);
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }
}
