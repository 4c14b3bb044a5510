// Stand-in for DataFixerUpper's RecordCodecBuilder: a field (MapCodec + getter) and the group(...).apply(...)
// builder for record-like codecs, up to 3 fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static <O> com.mojang.serialization.Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    private static <O> MapCodec<O> build(Function<Object[], O> ctor, RecordCodecBuilder<O, ?>... fields) {
        return MapCodec.of(map -> {
            Object[] values = new Object[fields.length];
            StringBuilder errors = new StringBuilder();
            for (int i = 0; i < fields.length; i++) {
                DataResult<?> r = fields[i].codec.read(map);
                if (r.isError()) errors.append(errors.isEmpty() ? "" : "; ").append(r.error().get().message());
                else values[i] = r.getOrThrow();
            }
            return errors.isEmpty() ? DataResult.success(ctor.apply(values)) : DataResult.error(errors::toString);
        }, (o, out) -> {
            for (RecordCodecBuilder<O, ?> f : fields) {
                RecordCodecBuilder<O, Object> field = (RecordCodecBuilder<O, Object>) f;
                DataResult<Void> r = field.codec.write(field.getter.apply(o), out);
                if (r.isError()) return r;
            }
            return DataResult.success(null);
        });
    }

    public interface F3<A,B,C,R> { R apply(A a, B b, C c); }

    public static final class Instance<O> {
        /**
         * Hands back the value itself, unlike DataFixerUpper, whose stable gives a field that
         * always reads as this value and can be passed to group.
         */
        public <A> A stable(A value) { return value; }
        public <A> P1<O,A> group(RecordCodecBuilder<O,A> a) { return new P1<>(a); }
        public <A,B> P2<O,A,B> group(RecordCodecBuilder<O,A> a, RecordCodecBuilder<O,B> b) { return new P2<>(a, b); }
        public <A,B,C> P3<O,A,B,C> group(RecordCodecBuilder<O,A> a, RecordCodecBuilder<O,B> b, RecordCodecBuilder<O,C> c) { return new P3<>(a, b, c); }
    }

    public record P1<O,A>(RecordCodecBuilder<O,A> a) {
        /**
         * Each apply here ignores its Instance argument, while DataFixerUpper uses the instance to
         * combine the grouped fields.
         */
        public MapCodec<O> apply(Instance<O> i, Function<A,O> fn) { return build(v -> fn.apply((A) v[0]), a); }
    }
    public record P2<O,A,B>(RecordCodecBuilder<O,A> a, RecordCodecBuilder<O,B> b) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<A,B,O> fn) { return build(v -> fn.apply((A) v[0], (B) v[1]), a, b); }
    }
    public record P3<O,A,B,C>(RecordCodecBuilder<O,A> a, RecordCodecBuilder<O,B> b, RecordCodecBuilder<O,C> c) {
        public MapCodec<O> apply(Instance<O> i, F3<A,B,C,O> fn) { return build(v -> fn.apply((A) v[0], (B) v[1], (C) v[2]), a, b, c); }
    }
}
