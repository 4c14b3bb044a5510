// Stand-in for Minecraft's LootParams: the level a loot roll reads; the builder checks the named values.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

import org.jetbrains.annotations.Nullable;

public class LootParams {
    private final ServerLevel level;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        // The map is dropped, so no parameter can be read back, unlike the game's LootParams.
        this.level = level;
    }

    public ServerLevel getLevel() { return level; }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param);
            else params.put(param, value);
            return this;
        }

        /** Fails as the game does when a required parameter is missing or one is not allowed. */
        public LootParams create(LootContextParamSet set) {
            // Only the first offending parameter is named; the game's message lists them all.
            for (var param : params.keySet()) {
                if (!set.getAllowed().contains(param)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + param);
            }
            for (var param : set.getRequired()) {
                if (!params.containsKey(param)) throw new IllegalArgumentException("Missing required parameters: " + param);
            }
            return new LootParams(level, params);
        }
    }
}
