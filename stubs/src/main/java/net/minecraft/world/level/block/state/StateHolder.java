// Stand-in for Minecraft's StateHolder: one combination of property values, linked to its neighbours.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    // property -> value -> the state that differs only in that property
    private final Map<Property<?>, Map<Comparable<?>, S>> neighbours = new HashMap<>();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }

    /**
     * Setting the value the state already holds is looked up like any other here, so the result is
     * whatever populateNeighbours stored for this state's own key; Minecraft returns this state
     * directly.
     */
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V value) {
        S s = neighbours.getOrDefault(p, Map.of()).get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner);
        return s;
    }

    void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
        for (Property<?> p : values.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
                key.put(p, v);
                row.put(v, all.get(key));
            }
            neighbours.put(p, row);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String propertiesString() {
        return values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue())).collect(Collectors.joining(",", "[", "]"));
    }
}
