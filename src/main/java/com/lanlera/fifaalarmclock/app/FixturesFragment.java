/*
 * Shows upcoming enabled fixtures in a list topped by a banner carousel and a tappable header row.
 * Two loaders feed it. Loader 100 queries enabled fixtures whose kick-off is later than now, in
 * ascending time order, into a FixtureAdapter. Loader 101 queries every ad row into a
 * BannerCursorAdapter shown in a ViewFlow with a circle indicator. The fixture column indexes are
 * package fields because FixtureAdapter reads them while binding. runFixtureTask hands a fixture
 * and an enabled flag to a background update task.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.AdContract;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.util.ScreenUtils;
import com.lanlera.fifaalarmclock.widget.CircleFlowIndicator;
import com.lanlera.fifaalarmclock.widget.ViewFlow;

public class FixturesFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private ListView listView;
    private View headerView;
    private FixtureAdapter adapter;
    private BannerCursorAdapter bannerAdapter;
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private View flowHeaderView;
    protected int idColumn;
    /**
     * These are the column indexes of the fixture cursor, filled in onLoadFinished for loader 100
     * and read by FixtureAdapter. Each stays 0 until the first non-empty fixture cursor arrives.
     */
    int countryAColumn;
    int countryBColumn;
    int timeColumn;
    int aScoreColumn;
    int bScoreColumn;
    int groupNameColumn;
    int typeColumn;
    int enabledColumn;
    int countryACodeColumn;
    int countryBCodeColumn;
    int ringtoneColumn;
    int offsetColumn;
    /**
     * Set at the start of onCreateView and used by setupFlowLayout to size the banner.
     */
    private int screenWidth;
    private ImageView emptyImage;

    public static Fragment newInstance() {
        return new FixturesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        screenWidth = ScreenUtils.getScreenWidth();
        View view = inflater.inflate(R.layout.frag_list, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        headerView = inflater.inflate(R.layout.item_header_all, null);
        // Both loaders start before the adapter, viewFlow and emptyImage are assigned below.
        // onLoadFinished uses all three, so results must not arrive before onCreateView has
        // finished.
        getLoaderManager().initLoader(100, null, this);
        getLoaderManager().initLoader(101, null, this);

        flowHeaderView = inflater.inflate(R.layout.item_flow, null);
        flowIndicator = (CircleFlowIndicator) flowHeaderView
                .findViewById(R.id.flow_indicator);
        viewFlow = (ViewFlow) flowHeaderView.findViewById(R.id.viewflow);
        // This needs screenWidth and viewFlow, both of which are set above.
        setupFlowLayout();

        // Headers are added before setAdapter, which older platform versions require. The banner
        // block comes first, then the item header, and both sit above the fixture rows.
        listView.addHeaderView(flowHeaderView);
        listView.addHeaderView(headerView);

        adapter = new FixtureAdapter(this, getActivity(),
                null);
        listView.setAdapter(adapter);

        emptyImage = (ImageView) flowHeaderView.findViewById(R.id.empty);
        // The empty image starts out visible and is hidden only when a non-empty banner result
        // arrives.
        emptyImage.setVisibility(View.VISIBLE);

        headerView.setOnClickListener(new FixturesHeaderClickListener(this));

        return view;
    }

    private void setupFlowLayout() {
        if (viewFlow != null) {
            // The banner is as wide as the screen and half as tall. A width of 1080 gives 1080 by
            // 540, and integer division drops an odd pixel, so 1081 gives 1081 by 540.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenWidth / 2);
            viewFlow.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case 100:
                // Fixture times are stored in seconds, so the current milliseconds are divided by
                // 1000; for example, 1999 ms becomes 1. Only matches starting strictly after now
                // are listed.
                long now = System.currentTimeMillis() / 1000;
                // A null projection returns all columns, which the name-based column lookups in
                // onLoadFinished and FixtureAdapter rely on. The arguments bind enabled to 1 and
                // time to now.
                cursorLoader = new CursorLoader(
                        getActivity(),
                        FixtureContract.CONTENT_URI,
                        null,
                        "enabled=? AND time>?",
                        new String[]{String.valueOf(1),
                                String.valueOf(now)}, "time ASC");
                break;
            case 101:
                // Every ad row is queried, in the provider's default order.
                cursorLoader = new CursorLoader(getActivity(),
                        AdContract.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
                break;
        }
        // Any id other than 100 or 101 gets a null loader.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch (cursorLoader.getId()) {
            case 100:
                // A null or empty cursor leaves the column indexes as they were, but the adapter
                // always takes the new cursor, as the loader closes the old one.
                if (cursor != null && cursor.getCount() != 0) {
                    idColumn = cursor.getColumnIndexOrThrow("_id");
                    countryAColumn = cursor
                            .getColumnIndexOrThrow("country_a");
                    countryBColumn = cursor
                            .getColumnIndexOrThrow("country_b");
                    timeColumn = cursor.getColumnIndexOrThrow("time");
                    aScoreColumn = cursor.getColumnIndexOrThrow("a_score");
                    bScoreColumn = cursor.getColumnIndexOrThrow("b_score");
                    groupNameColumn = cursor
                            .getColumnIndexOrThrow("group_name");
                    typeColumn = cursor.getColumnIndexOrThrow("type");
                    enabledColumn = cursor.getColumnIndexOrThrow("enabled");
                    countryACodeColumn = cursor
                            .getColumnIndexOrThrow("country_a_code");
                    countryBCodeColumn = cursor
                            .getColumnIndexOrThrow("country_b_code");
                    ringtoneColumn = cursor
                            .getColumnIndexOrThrow("ringtone");
                    offsetColumn = cursor.getColumnIndexOrThrow("offset");
                }
                adapter.swapCursor(cursor);
                break;
            case 101:
                if (cursor.getCount() != 0) {
                    // A new banner adapter is built for each non-empty result because
                    // BannerCursorAdapter reads its column indexes only in its constructor. The
                    // indicator count then follows that adapter's row count.
                    bannerAdapter = new BannerCursorAdapter(getActivity(), cursor);
                    viewFlow.setAdapter(bannerAdapter);
                    viewFlow.refresh();
                    viewFlow.setFlowIndicator(flowIndicator);
                    flowIndicator.setCount(bannerAdapter.getCount());
                    emptyImage.setVisibility(View.GONE);
                } else if (bannerAdapter != null) {
                    // The loader closes the old cursor, so the adapter takes the empty one and
                    // the empty image comes back.
                    bannerAdapter.swapCursor(cursor);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Called when a loader's data is being released. Each adapter drops its cursor so nothing
        // reads a closed one.
        switch (cursorLoader.getId()) {
            case 100:
                adapter.swapCursor(null);
                break;
            case 101:
                // The banner adapter exists only after a non-empty ad result, hence the null
                // check.
                if (bannerAdapter != null) {
                    bannerAdapter.swapCursor(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    void runFixtureTask(Fixture fixture, boolean enabled) {
        // The task gets the application context, not the activity, and receives the fixture and
        // the flag unchanged.
        Context context = getActivity().getApplicationContext();
        FixtureUpdateTask task = new FixtureUpdateTask(this, context, fixture, enabled);
        task.execute();
    }
}
