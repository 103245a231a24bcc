/*
 * Converts objects to JSON bytes and back, targeting either a plain class or a GenericType.
 */
package com.gitlab.peldetro;

import java.io.IOException;

public interface JsonMapper {

    byte[] toJsonBytes(Object object) throws IOException;

    <T> T fromJson(byte[] json, Class<T> type) throws IOException;

    <T> T fromJson(byte[] json, GenericType<T> type) throws IOException;
}
