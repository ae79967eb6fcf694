/*
 * Drives the life-alarm list under Robolectric. setUp creates two alarms through
 * LifeAlarmSettingActivity as a user would, opens MainActivity, selects menu entry 1, and waits
 * for one header plus two alarm rows. Tests read row text and day colours, open the editor from
 * the header and from a row, toggle an alarm with its icon, and delete one by long press. Results
 * are checked by counting rows in the provider's alarms and alarm_instances tables.
 */
package com.lanlera.fifaalarmclock.app;

import static com.lanlera.fifaalarmclock.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifeAlarmsTest {

    private ContentResolver resolver;
    private MainActivity main;
    private ListView list;

    /** Adds an alarm as a user does in the editor; days are the toggles to press. */
    private void addAlarm(int hour, int minute, String label, int... days) {
        // An Intent with no "alarm" extra, the same as the header click sends, so the editor
        // starts a new alarm.
        ActivityController<LifeAlarmSettingActivity> editor =
                Robolectric.buildActivity(LifeAlarmSettingActivity.class, new Intent()).setup();
        LifeAlarmSettingActivity activity = editor.get();
        TimePicker picker = (TimePicker) activity.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // The repeat dialog is opened only when days are given, and its OK button keeps the
        // pressed toggles.
        if (days.length > 0) {
            activity.findViewById(R.id.repeat_option).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int day : days) {
                dialog.findViewById(day).performClick();
            }
            dialog.findViewById(R.id.ok_button).performClick();
        }
        ((EditText) activity.findViewById(R.id.label_edit)).setText(label);
        // No save button is pressed: pausing the editor is what stores the alarm. The label must
        // be set before this call.
        editor.pause();
    }

    private View row(int position) {
        // Adds 1 to skip the single header view.
        return list.getAdapter().getView(position + 1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int count(String table) {
        // The table name is appended to the provider's content URI, so the same helper counts both
        // alarms and alarm_instances.
        try (Cursor c = resolver.query(Uri.parse("content://com.lanlera.fifaalarmclock/" + table), null, null, null, null)) {
            return c.getCount();
        }
    }

    @Before
    public void setUp() {
        resolver = App.getContext().getContentResolver();
        // 07:30 labelled "Gym" on Monday and Wednesday. 22:05 has no label and no days.
        addAlarm(7, 30, "Gym", R.id.monday_toggle, R.id.wednesday_toggle);
        addAlarm(22, 5, "");
        main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, 1, 1);
        // Runs the main-looper work queued by the click before the list is looked up.
        shadowOf(main.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void listsBothAlarmsWithTimeLabelAndDays() {
        // Hours and minutes are padded to two digits around " : ", and an empty label is shown as
        // "Alarm".
        assertEquals("07 : 30 Gym", text(row(0), R.id.subtitle) + " " + text(row(0), R.id.title));
        assertEquals("22 : 05 Alarm", text(row(1), R.id.subtitle) + " " + text(row(1), R.id.title));
        LinearLayout days = (LinearLayout) row(0).findViewById(R.id.content);
        // The day views start at "Mon": children 0 and 2 (Monday and Wednesday) take the colour
        // read by this fixed resource id, and child 1 does not.
        int on = main.getResources().getColor(2131230822);
        assertEquals(on, ((TextView) days.getChildAt(0)).getCurrentTextColor());
        assertTrue(on != ((TextView) days.getChildAt(1)).getCurrentTextColor());
        assertEquals(on, ((TextView) days.getChildAt(2)).getCurrentTextColor());
        assertEquals("Mon", ((TextView) days.getChildAt(0)).getText().toString());
        // Each enabled alarm holds one armed instance, which gives 2.
        assertEquals(2, count("alarm_instances"));
    }

    @Test
    public void headerAndRowOpenTheEditor() {
        list.getAdapter().getView(0, null, list).performClick();
        // The header starts the editor with no alarm, while a row passes its own alarm.
        assertNull(shadowOf(main).getNextStartedActivity().getParcelableExtra("alarm"));
        row(0).performClick();
        Alarm alarm = shadowOf(main).getNextStartedActivity().getParcelableExtra("alarm");
        assertEquals("Gym", alarm.label);
    }

    @Test
    public void iconTurnsTheAlarmOffAndOnAgain() {
        // The first click turns "Gym" off: its instance is removed, leaving 1, and its subtitle
        // takes the off colour.
        row(0).findViewById(R.id.icon).performClick();
        int off = main.getResources().getColor(2131230791);
        waitFor(() -> count("alarm_instances") == 1
                && ((TextView) row(0).findViewById(R.id.subtitle)).getCurrentTextColor() == off);
        // The second click re-arms it, bringing the count back to 2.
        row(0).findViewById(R.id.icon).performClick();
        // The toast comes after the save, once the task is back on the main thread.
        waitFor(() -> count("alarm_instances") == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm set for"));
    }

    @Test
    public void longPressDeletesOnlyAfterConfirmation() {
        // The negative button keeps both alarms. The positive one removes the alarm and its
        // instance and shrinks the list to the header plus one row.
        row(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, count("alarms"));
        row(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        waitFor(() -> count("alarms") == 1 && count("alarm_instances") == 1);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }
}
