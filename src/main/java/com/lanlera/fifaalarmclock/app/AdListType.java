/*
 * Gson type token that captures the generic List<Ad> type at runtime for parsing.
 */
package com.lanlera.fifaalarmclock.app;

import com.google.gson.reflect.TypeToken;
import com.lanlera.fifaalarmclock.entity.Ad;

import java.util.List;

final class AdListType extends TypeToken<List<Ad>> {
}
