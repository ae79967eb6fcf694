/*
 * Receives the week-day picker result for the life alarm setting screen. A non-null intent's weeks
 * extra becomes the weeks view's text, and the activity is told the selection changed; a null
 * intent changes nothing, and toggle changes are ignored.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Intent;

import com.lanlera.fifaalarmclock.widget.OnWeeksPickListener;

class WeeksSelectListener implements OnWeeksPickListener {
    final LifeAlarmSettingActivity activity;

    WeeksSelectListener(LifeAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeeksPicked(Intent pickedWeeks) {
        if (pickedWeeks != null) {
            activity.weeksView.setText(pickedWeeks.getStringExtra("weeks"));
            activity.onWeeksChanged();
        }
    }

    @Override
    public void onToggleChanged(boolean selected) {
    }
}
