// Stand-in for DataFixerUpper's DynamicOps. Codecs here work on a neutral Java form that each ops
// converts to and from: null, Boolean, Number, String, List<Object>, Map<String, Object>, int[].
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    Object toJava(T value);

    T fromJava(Object value);
}
