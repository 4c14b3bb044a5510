// Stand-in for NeoForge's IPayloadContext: the receiving side's player; work runs at once (one thread).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending ServerPlayer for server-bound payloads, the client's player for client-bound ones. */
    Player player();

    default CompletableFuture<Void> enqueueWork(Runnable task) {
        try {
            task.run();
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }
}
