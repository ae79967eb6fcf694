/*
 * Gson type token that captures List<Fixture> at runtime for parsing the fixture feed.
 */
package com.lanlera.fifaalarmclock.app;

import com.google.gson.reflect.TypeToken;
import com.lanlera.fifaalarmclock.entity.Fixture;

import java.util.List;

final class FixtureListType extends TypeToken<List<Fixture>> {
}
