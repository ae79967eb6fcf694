/*
 * Converts objects to ContentValues by serializing them to a JSON tree with the shared Gson and
 * copying each top-level primitive. The list form does this element by element.
 */
package com.lanlera.fifaalarmclock.entity;

import android.content.ContentValues;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

/**
 * Turns entities into rows. JSON keys and column names are the same, e.g. countryACode and
 * "country_a_code".
 */
public class Bulk {

    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static ContentValues toContentValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(entity).getAsJsonObject().entrySet()) {
            // Nested objects, arrays and null values are not primitives and are left out.
            if (entry.getValue().isJsonPrimitive()) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                if (value.isBoolean()) {
                    // Booleans become 1 or 0 so they fit integer columns.
                    values.put(entry.getKey(), value.getAsBoolean() ? 1 : 0);
                } else {
                    // Numbers are stored as text, just like strings.
                    values.put(entry.getKey(), value.getAsString());
                }
            }
        }
        return values;
    }

    public static ContentValues[] toContentValues(List<?> entities) {
        ContentValues[] values = new ContentValues[entities.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = toContentValues(entities.get(i));
        }
        return values;
    }
}
