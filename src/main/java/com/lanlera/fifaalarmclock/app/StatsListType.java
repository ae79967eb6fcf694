package com.lanlera.fifaalarmclock.app;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the element type of the stats feed, one JSON object a row, at runtime for Gson.
 */
final class StatsListType extends TypeToken<List<JsonObject>> {
}
