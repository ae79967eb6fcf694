/*
 * Lists the stored player statistics under sticky section headers, using a cursor loader over the
 * stats table ordered by _id. When a cursor arrives, onLoadFinished first stores every column
 * index in fields and only then hands the cursor to the adapter. A loader reset leaves the adapter
 * with no cursor.
 */
package com.lanlera.fifaalarmclock.app;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.provider.DataProvider;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The players' match statistics in the stored order, under a sticky header per section.
 */
public class StatsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private MatchStatsAdapter adapter;
    /** MatchStatsAdapter reads these indexes while binding. */
    int sectionColumn;
    int iconCodeColumn;
    int playerNameColumn;
    int playTimeColumn;
    int scoreColumn;
    int assistColumn;
    int foulTimesColumn;
    int offsideColumn;
    int offsideTotalColumn;
    int cardAColumn;
    int cardBColumn;
    int shotTimesColumn;

    public static Fragment newInstance() {
        return new StatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_stats, null);
        StickyListHeadersListView listView = (StickyListHeadersListView) view.findViewById(R.id.list_view);
        // Starts without a cursor, so the list stays empty until the loader delivers.
        adapter = new MatchStatsAdapter(this, getActivity(), null);
        listView.setAdapter(adapter);
        // Uses loader id 0. An existing loader is reused, so a recreated view gets the last result
        // instead of running a new query.
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Sorting by _id ascending gives the stored order the list shows.
        return new CursorLoader(getActivity(), DataProvider.uri("stats"), null, null, null, "_id ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
        // table lacking any of these columns fails here rather than during binding.
        sectionColumn = cursor.getColumnIndexOrThrow("section");
        iconCodeColumn = cursor.getColumnIndexOrThrow("icon_code");
        playerNameColumn = cursor.getColumnIndexOrThrow("player_name");
        playTimeColumn = cursor.getColumnIndexOrThrow("play_time");
        scoreColumn = cursor.getColumnIndexOrThrow("score");
        assistColumn = cursor.getColumnIndexOrThrow("assist");
        foulTimesColumn = cursor.getColumnIndexOrThrow("foul_times");
        offsideColumn = cursor.getColumnIndexOrThrow("offside");
        offsideTotalColumn = cursor.getColumnIndexOrThrow("offside_total");
        cardAColumn = cursor.getColumnIndexOrThrow("card_a");
        cardBColumn = cursor.getColumnIndexOrThrow("card_b");
        shotTimesColumn = cursor.getColumnIndexOrThrow("shot_times");
        // Swapped in only after every index is set.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Lets go of the cursor the loader is about to close.
        adapter.swapCursor(null);
    }
}
