/*
 * Adapts one Gson instance to the JsonMapper interface, writing objects as UTF-8 JSON bytes and
 * reading UTF-8 bytes back as either a plain class or a generic type; both readers run Gson
 * through wrapExceptions.
 */
package com.gitlab.peldetro.gson;

import com.gitlab.peldetro.GenericType;
import com.gitlab.peldetro.JsonMapper;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import lombok.NonNull;

public class GsonJsonMapper implements JsonMapper {

    private final Gson gson;

    public GsonJsonMapper(@NonNull Gson gson) {
        this.gson = gson;
    }

    @Override
    public byte[] toJsonBytes(@NonNull Object object) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
        gson.toJson(object, writer);
        // OutputStreamWriter buffers encoded characters, so without this flush the byte array
        // could miss the tail of the JSON.
        writer.flush();
        return stream.toByteArray();
    }

    @Override
    public <T> T fromJson(@NonNull byte[] json, @NonNull Class<T> type) throws IOException {
        return wrapExceptions(() -> {
            // Decoding as UTF-8 matches the encoding toJsonBytes writes, so bytes it produces read
            // back unchanged.
            InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(json), StandardCharsets.UTF_8);
            return gson.fromJson(reader, type);
        });
    }

    @Override
    public <T> T fromJson(@NonNull byte[] json, @NonNull GenericType<T> type) throws IOException {
        return wrapExceptions(() -> {
            InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(json), StandardCharsets.UTF_8);
            // The reflective Type keeps type arguments, so a target such as a list of some element
            // type parses correctly, which a Class cannot express.
            return gson.fromJson(reader, type.getType());
        });
    }

    // Gson's unchecked parse exceptions are rethrown as IOException
    private <T> T wrapExceptions(Supplier<T> parser) throws IOException {
        try {
            return parser.get();
        } catch (JsonIOException | JsonSyntaxException e) {
            // The Gson exception is kept as the cause for diagnosis.
            throw new IOException(e);
        }
    }
}
