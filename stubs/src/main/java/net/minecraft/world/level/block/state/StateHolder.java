// Stand-in for Minecraft's StateHolder: one combination of property values, linked to its neighbours.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    // property -> value -> the state that differs only in that property
    private Map<Property<?>, Map<Comparable<?>, S>> neighbours = Map.of();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    public <T extends Comparable<T>> T getValue(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return p.getValueClass().cast(v);
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> p, V value) {
        Map<Comparable<?>, S> row = neighbours.get(p);
        if (row == null) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        S s = row.get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + owner + ", it is not an allowed value");
        return s;
    }

    public <T extends Comparable<T>> S cycle(Property<T> p) {
        List<T> all = p.getPossibleValues();
        int i = all.indexOf(getValue(p));
        return setValue(p, all.get((i + 1) % all.size()));
    }

    void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> all) {
        Map<Property<?>, Map<Comparable<?>, S>> table = new HashMap<>();
        for (Property<?> p : values.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>(values);
                key.put(p, v);
                row.put(v, all.get(key));
            }
            table.put(p, row);
        }
        neighbours = table;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String propertiesString() {
        if (values.isEmpty()) return "";
        return values.entrySet().stream().map(e -> e.getKey().getName() + "=" + ((Property) e.getKey()).getName((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
