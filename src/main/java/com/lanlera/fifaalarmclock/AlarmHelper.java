/*
 * Arms a match alarm by building a fixture-type instance, storing its row and registering it with
 * the system alarm service. The ring time is the start time in seconds turned into milliseconds,
 * less the offset in minutes.
 */
package com.lanlera.fifaalarmclock;

import android.content.Context;

import com.lanlera.fifaalarmclock.alarms.AlarmStateManager;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;

public class AlarmHelper {

    /** Stores and arms the fixture's alarm, offset minutes before kick-off. */
    public static AlarmInstance setFixtureAlarm(Context context, Fixture fixture) {
        // For a start of 1,000,000 s and an offset of 15 this gives 1,000,000,000 − 900,000 =
        // 999,100,000 ms.
        AlarmInstance instance = new AlarmInstance(AlarmInstance.TYPE_FIXTURE,
                fixture.getStartTime() * 1000L - fixture.getOffset() * 60 * 1000L);
        instance.fixtureId = fixture.getId();
        AlarmInstance.addInstance(context.getContentResolver(), instance);
        AlarmStateManager.registerInstance(context, instance);
        return instance;
    }
}
