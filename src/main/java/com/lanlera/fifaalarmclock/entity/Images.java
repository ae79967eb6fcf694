/*
 * A static lookup from an integer code to drawable resource ids, kept in two tables: a main icon
 * table and an alternate one. The static initializer fills both maps once, and afterward they are
 * only read through the two getters. The getters differ in what they return for a code that has no
 * entry.
 */
package com.lanlera.fifaalarmclock.entity;

import java.util.HashMap;
import java.util.Map;

public class Images {
	/**
	 * Holds 36 keys: 32 shared with altIconResIds, plus keys 1 to 4, which only this map has.
	 */
	private static Map<Integer, Integer> iconResIds = new HashMap<Integer, Integer>();
	private static Map<Integer, Integer> altIconResIds;
	
	static {
		iconResIds.put(76, 2130837715);
		iconResIds.put(191, 2130837716);
		iconResIds.put(484, 2130837717);
		iconResIds.put(120, 2130837718);
		iconResIds.put(724, 2130837719);
		iconResIds.put(528, 2130837720);
		iconResIds.put(152, 2130837721);
		iconResIds.put(36, 2130837722);
		iconResIds.put(170, 2130837723);
		iconResIds.put(300, 2130837724);
		iconResIds.put(384, 2130837725);
		iconResIds.put(392, 2130837726);
		iconResIds.put(858, 2130837727);
		iconResIds.put(188, 2130837728);
		iconResIds.put(826, 2130837729);
		iconResIds.put(380, 2130837730);
		iconResIds.put(756, 2130837732);
		iconResIds.put(218, 2130837733);
		iconResIds.put(250, 2130837734);
		iconResIds.put(340, 2130837735);
		iconResIds.put(32, 2130837737);
		iconResIds.put(70, 2130837738);
		iconResIds.put(364, 2130837739);
		iconResIds.put(566, 2130837740);
		iconResIds.put(276, 2130837743);
		iconResIds.put(620, 2130837744);
		iconResIds.put(288, 2130837745);
		iconResIds.put(840, 2130837746);
		iconResIds.put(56, 2130837747);
		iconResIds.put(12, 2130837748);
		iconResIds.put(643, 2130837749);
		iconResIds.put(410, 2130837750);
		
		// Keys 1 to 4 have no alternate entry, so getAltIconRes returns -1 for them.
		iconResIds.put(1, 2130837736);
		iconResIds.put(2, 2130837742);
		iconResIds.put(3, 2130837751);
		iconResIds.put(4, 2130837741);
		
		// Uses the same 32 keys as the first block above, each mapped to its alternate drawable.
		altIconResIds = new HashMap<Integer, Integer>();
		altIconResIds.put(76, 2130837526);
		altIconResIds.put(191, 2130837527);
		altIconResIds.put(484, 2130837528);
		altIconResIds.put(120, 2130837529);
		altIconResIds.put(724, 2130837530);
		altIconResIds.put(528, 2130837531);
		altIconResIds.put(152, 2130837532);
		altIconResIds.put(36, 2130837533);
		altIconResIds.put(170, 2130837534);
		altIconResIds.put(300, 2130837535);
		altIconResIds.put(384, 2130837536);
		altIconResIds.put(392, 2130837537);
		altIconResIds.put(858, 2130837538);
		altIconResIds.put(188, 2130837539);
		altIconResIds.put(826, 2130837540);
		altIconResIds.put(380, 2130837541);
		altIconResIds.put(756, 2130837542);
		altIconResIds.put(218, 2130837543);
		altIconResIds.put(250, 2130837544);
		altIconResIds.put(340, 2130837545);
		altIconResIds.put(32, 2130837546);
		altIconResIds.put(70, 2130837547);
		altIconResIds.put(364, 2130837548);
		altIconResIds.put(566, 2130837549);
		altIconResIds.put(276, 2130837550);
		altIconResIds.put(620, 2130837551);
		altIconResIds.put(288, 2130837552);
		altIconResIds.put(840, 2130837553);
		altIconResIds.put(56, 2130837554);
		altIconResIds.put(12, 2130837555);
		altIconResIds.put(643, 2130837556);
		altIconResIds.put(410, 2130837557);
	}
	
	public static int getIconRes(int countryCode) {
		// An unknown code falls back to the drawable stored under key 1, so callers always get a
		// usable id; for example, getIconRes(999) equals getIconRes(1).
		return (iconResIds != null && iconResIds.containsKey(countryCode)) ? iconResIds.get(countryCode) : 2130837736;
	}

	/**
	 * Returns -1 for any code without an alternate entry, including keys 1 to 4. Callers must
	 * check for -1 before using the result as a resource id.
	 */
	public static int getAltIconRes(int countryCode) {
		return (altIconResIds != null && altIconResIds.containsKey(countryCode)) ? altIconResIds.get(countryCode) : -1;
	}
}
