/*
 * Gson deserializer that returns null for a string primitive with no characters and passes every
 * other element to the context's default deserialization for the requested type. A string such as
 * " " is not empty and is passed on.
 */
package com.brinora.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class EmptyStringAsNullTypeAdapter<T> implements JsonDeserializer<T> {
    @Override
    public T deserialize(JsonElement element, Type type,
                         JsonDeserializationContext context) throws JsonParseException {
        // Numbers and booleans are primitives but fail isString, and objects, arrays and JSON null
        // skip the check entirely.
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            // An empty string is read as null
            if (primitive.isString() && primitive.getAsString().isEmpty()) {
                return null;
            }
        }

        // For all other cases, use a default Gson deserialization.
        return context.deserialize(element, type);
    }
}
