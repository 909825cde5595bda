/*
 * Contract for writing and reading entities of type T through a Stream using a CacheKey, and for
 * building them from JSON.
 */
package app.curve6;

import com.google.gson.JsonObject;

import app.Context;

import io.stream.Stream;

import data.schema.ids.SchemaId;

import app.math.CacheKey;

import app.render.Entity;

public interface EntityCodec<T extends Entity>
{

    public SchemaId getSchema();

    public void writeEntries(Stream stream, CacheKey<T> key);

    public void readEntries(Stream stream, CacheKey<T> key);

    public void flush(Stream stream);

    /**
     * Builds one T from a Gson JsonObject.
     */
    public T parseEntity(JsonObject obj, Context ctx);

}
