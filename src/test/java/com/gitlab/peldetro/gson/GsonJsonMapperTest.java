/*
 * Checks a Gson-backed JsonMapper on one non-ASCII name by writing it, reading it into a class,
 * reading a list of it through a GenericType, and checking how failures surface.
 */
package com.gitlab.peldetro.gson;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gitlab.peldetro.GenericType;
import com.gitlab.peldetro.JsonMapper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class GsonJsonMapperTest {

    static class Item {
        String name;
    }

    /**
     * The Unicode escapes give non-ASCII characters, one of them outside Latin-1, so the byte
     * comparisons only pass when UTF-8 is used.
     */
    private static final String NAME = "Zo\u00eb \u20ac";
    private static final String JSON = "{\"name\":\"" + NAME + "\"}";

    private final JsonMapper mapper = new GsonJsonMapper(new Gson());

    @Test
    public void writesUtf8Bytes() throws IOException {
        Item item = new Item();
        item.name = NAME;
        assertArrayEquals(JSON.getBytes(UTF_8), mapper.toJsonBytes(item));
    }

    @Test
    public void readsClass() throws IOException {
        assertEquals(NAME, mapper.fromJson(JSON.getBytes(UTF_8), Item.class).name);
    }

    @Test
    public void readsGenericType() throws IOException {
        byte[] json = ("[" + JSON + "]").getBytes(UTF_8);
        // The anonymous subclass fixes List<Item> as its superclass type argument, which
        // GenericType.getType reads back at runtime.
        List<Item> items = mapper.fromJson(json, new GenericType<List<Item>>() {});
        assertEquals(NAME, items.get(0).name);
    }

    @Test
    public void rejectsMalformedJsonAndNull() {
        // Malformed input must surface as an IOException that keeps Gson's syntax error as its
        // cause.
        IOException e = assertThrows(IOException.class, () -> mapper.fromJson("{".getBytes(UTF_8), Item.class));
        assertTrue(e.getCause() instanceof JsonSyntaxException);
        assertThrows(NullPointerException.class, () -> mapper.toJsonBytes(null));
    }
}
