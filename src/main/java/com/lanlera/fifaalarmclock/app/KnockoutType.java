/*
 * Gson type token for parsing the knockout response as one Knockout object.
 */
package com.lanlera.fifaalarmclock.app;

import com.google.gson.reflect.TypeToken;
import com.lanlera.fifaalarmclock.entity.Knockout;

final class KnockoutType extends TypeToken<Knockout> {
}
