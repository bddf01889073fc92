/*
 * Gson adapter that writes a Boolean as the number 1 or 0 and reads it back from a number.
 */
package com.fennovo.settings;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class BooleanSerializer implements JsonDeserializer<Boolean>,
        JsonSerializer<Boolean> {
    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc,
                           JsonSerializationContext context) {
        // src is unboxed, so a null value cannot be written.
        return new JsonPrimitive(src ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context)  {
        // Only exactly 1 reads as true; 0, 2 or -1 all read as false.
        return json.getAsInt() == 1;
    }
}
