// Stand-in for DataFixerUpper's MapCodec: reads and writes fields of a map (neutral form, see DynamicOps).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> read(Map<String, Object> map);

    /** Puts this codec's fields into out. */
    DataResult<Void> write(A value, Map<String, Object> out);

    /**
     * Takes the reader first and the writer second, unlike DataFixerUpper's MapCodec.of, which
     * takes the encoder first and the decoder second.
     */
    static <A> MapCodec<A> of(Function<Map<String, Object>, DataResult<A>> read,
                              BiFunction<A, Map<String, Object>, DataResult<Void>> write) {
        return new MapCodec<>() {
            public DataResult<A> read(Map<String, Object> map) { return read.apply(map); }
            public DataResult<Void> write(A value, Map<String, Object> out) { return write.apply(value, out); }
        };
    }

    static <A> MapCodec<A> unit(A value) {
        return of(m -> DataResult.success(value), (a, out) -> DataResult.success(null));
    }

    @SuppressWarnings("unchecked")
    default Codec<A> codec() {
        return Codec.of(in -> in instanceof Map<?, ?> m ? read((Map<String, Object>) m) : DataResult.error(() -> "Not a map: " + in),
                a -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    return write(a, m).map(v -> m);
                });
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(m -> read(m).map(to), (b, out) -> write(from.apply(b), out));
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
