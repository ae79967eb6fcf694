/*
 * Shows the menu list and swaps the content area to the fixtures, life alarms or stats screen for
 * the tapped row, or starts an update check for the last row.
 */
package com.lanlera.fifaalarmclock.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.app.iconlist.IconTextAdapter;
import com.lanlera.fifaalarmclock.ringtone.UpdateCheckListener;
import com.umeng.update.UmengUpdateAgent;

/**
 * The menu (fixtures, life alarms, match stats, check for updates) over the content area, which
 * shows the fixtures first.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView menu = (ListView) findViewById(R.id.menu_list);
        menu.setAdapter(new IconTextAdapter(this, getResources().getStringArray(R.array.main_menu)));
        menu.setOnItemClickListener(this);
        // On recreation the fragment manager restores the current fragment, so a fragment is added
        // only on the first creation.
        if (savedInstanceState == null) {
            show(FixturesFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the main_menu string array, so reordering that array means
        // changing these cases too.
        switch (position) {
            case 0:
                show(FixturesFragment.newInstance());
                break;
            case 1:
                show(AlarmListFragment.newInstance());
                break;
            case 2:
                show(StatsFragment.newInstance());
                break;
            case 3:
                // The result goes to UpdateCheckListener instead of the library's own popup.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
                UmengUpdateAgent.forceUpdate(this);
                break;
        }
    }
}
