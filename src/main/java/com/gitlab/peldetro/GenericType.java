package com.gitlab.peldetro;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Names a type with type arguments: new GenericType<List<Item>>() {}
public abstract class GenericType<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
