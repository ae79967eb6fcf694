/*
 * Shows the stored alarms in a list fed by a cursor loader. Above the alarms sits a header row of
 * day-of-week labels, and tapping it opens the alarm setting screen. onCreateView builds the
 * views, installs an adapter with no cursor and starts loader 0. The loader callbacks then swap
 * the alarm cursor in and out of that adapter. updateAlarm and deleteAlarm take an Alarm and hand
 * the database work to background tasks that get this fragment as their owner.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.Alarm;

public class AlarmListFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private AlarmCursorAdapter adapter;
    String[] dayNames;
    private View headerView;
    private ListView listView;

    public static Fragment newInstance() {
        return new AlarmListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_life_alarms, null);
        dayNames = getResources().getStringArray(R.array.days_of_week);
        listView = (ListView) view.findViewById(R.id.list_view);

        headerView = inflater.inflate(R.layout.life_alarm_header, null);
        LinearLayout header = (LinearLayout) headerView
                .findViewById(R.id.content_view);
        // Each child of the header row gets the day name at the same index. The days_of_week array
        // must therefore have at least as many entries as the row has children, and every child
        // must be a TextView, or this loop throws.
        for (int i = 0; i < header.getChildCount(); i++) {
            TextView textView = (TextView) header.getChildAt(i);
            textView.setText(dayNames[i]);
            textView.setTextColor(getActivity().getResources().getColor(
                    R.color.header_text_color));
        }
        // The whole header view is the click target, so a tap anywhere on it reaches onClick
        // below.
        headerView.setOnClickListener(this);
        listView.addHeaderView(headerView);

        adapter = new AlarmCursorAdapter(this, getActivity(),
                null);
        listView.setAdapter(adapter);
        // Loader id 0 is the only loader here, and onCreateLoader ignores the id. initLoader
        // reuses an existing loader with this id rather than starting a new query.
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return Alarm.getAlarmsCursorLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // swapCursor leaves the old cursor open, because the loader owns its cursors and closes
        // them itself.
        adapter.swapCursor(cursor);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Guarded because the adapter exists only once onCreateView has run.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    void updateAlarm(Alarm alarm, boolean popToast) {
        // The save task gets the application context, not the activity, so it does not hold the
        // activity while it runs.
        Context context = getActivity().getApplicationContext();
        AlarmSaveTask task = new AlarmSaveTask(this, context, alarm, popToast);
        task.execute();
    }

    void deleteAlarm(Alarm alarm) {
        FragmentActivity activity = getActivity();
        // Here the activity itself is passed. If the fragment is detached, getActivity returns
        // null and the delete task then does nothing.
        AlarmDeleteTask task = new AlarmDeleteTask(this, activity, alarm);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        // Any tap on the header opens the setting screen, with null as the second argument.
        LifeAlarmSettingActivity.start(getActivity(), null);
    }
}
