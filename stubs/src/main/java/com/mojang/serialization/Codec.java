// Stand-in for DataFixerUpper's Codec: the combinators BeebeeBlock and the stand-ins call. A codec reads and
// writes the neutral Java form described in DynamicOps, so one codec serves JsonOps and NbtOps alike.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    DataResult<A> read(Object in);

    DataResult<Object> write(A value);

    /**
     * Takes the reader first and the writer second, unlike DataFixerUpper's Codec.of, which takes
     * the encoder first and the decoder second; here both functions work on the neutral Java form,
     * not through a DynamicOps.
     */
    static <A> Codec<A> of(Function<Object, DataResult<A>> read, Function<A, DataResult<Object>> write) {
        return new Codec<>() {
            public DataResult<A> read(Object in) { return read.apply(in); }
            public DataResult<Object> write(A value) { return write.apply(value); }
        };
    }

    private static <A> Codec<A> number(Function<Number, A> f) {
        return of(v -> v instanceof Number n ? DataResult.success(f.apply(n)) : DataResult.error(() -> "Not a number: " + v),
                DataResult::success);
    }

    Codec<Boolean> BOOL = of(v -> v instanceof Boolean b ? DataResult.success(b) : v instanceof Number n
            ? DataResult.success(n.intValue() != 0) : DataResult.error(() -> "Not a boolean: " + v), DataResult::success);
    Codec<Byte> BYTE = number(Number::byteValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<String> STRING = of(v -> v instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + v),
            DataResult::success);
    Codec<IntStream> INT_STREAM = of(v -> {
        if (v instanceof int[] a) return DataResult.success(IntStream.of(a));
        List<?> l = asList(v);
        if (l == null || !l.stream().allMatch(x -> x instanceof Number))
            return DataResult.error(() -> "Not a list of numbers: " + v);
        return DataResult.success(l.stream().mapToInt(x -> ((Number) x).intValue()));
    }, s -> DataResult.success(s.toArray()));

    /** Lists and primitive arrays as a List, anything else as null. */
    static List<?> asList(Object v) {
        if (v instanceof List<?> l) return l;
        if (v instanceof int[] a) return Arrays.stream(a).boxed().toList();
        return null;
    }

    @SuppressWarnings("unchecked")
    static <S> DataResult<S> widen(DataResult<? extends S> r) { return (DataResult<S>) r; }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops.toJava(input)); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return write(value).map(ops::fromJava); }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(in -> read(in).flatMap(a -> widen(to.apply(a))), s -> write(from.apply(s)));
    }


    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(in -> read(in).flatMap(a -> widen(to.apply(a))), s -> from.apply(s).flatMap(this::write));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default Codec<List<A>> listOf() { return list(this); }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(m -> m.containsKey(name) ? read(m.get(name)).mapError(e -> name + ": " + e)
                : DataResult.error(() -> "No key " + name + " in " + m), (a, out) -> write(a).map(v -> {
            out.put(name, v);
            return null;
        }));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(m -> m.get(name) == null ? DataResult.success(Optional.empty())
                : read(m.get(name)).mapError(e -> name + ": " + e).map(Optional::of), (a, out) -> a.isEmpty()
                ? DataResult.success(null) : write(a.get()).map(v -> {
            out.put(name, v);
            return null;
        }));
    }

    /** Missing reads as the default; the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** A map holding typeKey (this codec's value) plus the fields of the MapCodec chosen by that type. */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return MapCodec.<E>of(m -> m.containsKey(typeKey)
                ? read(m.get(typeKey)).flatMap(t -> widen(codec.apply(t).read(m)))
                : DataResult.error(() -> "No key " + typeKey + " in " + m), (e, out) -> {
            A t = type.apply(e);
            return write(t).flatMap(v -> {
                out.put(typeKey, v);
                return ((MapCodec<E>) codec.apply(t)).write(e, out);
            });
        }).codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }


    static <E> Codec<List<E>> list(Codec<E> element) {
        return of(in -> {
            List<?> l = asList(in);
            if (l == null) return DataResult.error(() -> "Not a list: " + in);
            List<E> out = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) {
                DataResult<E> r = element.read(l.get(i));
                if (r.isError()) {
                    String msg = "[" + i + "] " + r.error().get().message();
                    return DataResult.error(() -> msg);
                }
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        }, l -> {
            List<Object> out = new ArrayList<>();
            for (E e : l) {
                DataResult<Object> r = element.write(e);
                if (r.isError()) return r;
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

}
