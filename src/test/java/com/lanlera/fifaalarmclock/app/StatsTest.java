/*
 * Checks the statistics page end to end. A stats feed of three players is served over a local HTTP
 * server, loaded through AdLoader, and shown after the third menu entry is picked. The test then
 * reads the first row's figures and the sticky headers that group players by section.
 */
package com.lanlera.fifaalarmclock.app;

import static com.lanlera.fifaalarmclock.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * Builds one player's JSON object. Only the section, icon code, name and score vary; the rest
     * are fixed at 90 minutes, 1 assist, 2 fouls, 1 of 3 offsides, cards 0 and 1, and 4 shots.
     */
    private static String player(String section, int code, String name, int figure) {
        return "{\"section\":\"" + section + "\",\"icon_code\":" + code + ",\"player_name\":\"" + name
                + "\",\"play_time\":90,\"score\":" + figure + ",\"assist\":1,\"foul_times\":2,\"offside\":1,"
                + "\"offside_total\":3,\"card_a\":0,\"card_b\":1,\"shot_times\":4}";
    }

    @Test
    public void downloadedStatsAreListedUnderTheirSectionHeaders() throws Exception {
        // FEEDS is static and shared with other tests, so it is cleared before this feed goes in.
        DownloadTest.FEEDS.clear();
        DownloadTest.FEEDS.put("stats.json", "[" + player("A", 76, "Neymar", 2) + "," + player("A", 76, "Oscar", 1)
                + "," + player("B", 191, "Modric", 0) + "]");
        HttpServer server = DownloadTest.serveFeeds();
        AdLoader.loadStats(this);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, 2, 2);
        shadowOf(main.getMainLooper()).idle();
        StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.list_view);
        // The load runs asynchronously, so the test waits for all three players to reach the
        // adapter before it stops the server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        server.stop(0);

        StickyListHeadersAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list.getWrappedList());
        String[] ids = {"player_name", "play_time", "score", "assist", "foul_times", "offside_times", "card_a",
                "card_b", "shot_times"};
        StringBuilder figures = new StringBuilder();
        for (String id : ids) {
            int viewId = main.getResources().getIdentifier(id, "id", main.getPackageName());
            figures.append(((TextView) row.findViewById(viewId)).getText()).append(' ');
        }
        // Neymar's fixed fields read 90, 2, 1, 2, then offside and offside_total joined as 1/3 in
        // the offside_times view, then 0, 1, 4.
        assertEquals("Neymar 90 2 1 2 1/3 0 1 4 ", figures.toString());
        // Both section A players share a header id, while Modric in section B gets another; row
        // 2's header label is home_match formatted with B.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertTrue(adapter.getHeaderId(1) != adapter.getHeaderId(2));
        TextView header = (TextView) adapter.getHeaderView(2, null, list.getWrappedList()).findViewById(R.id.label);
        assertEquals(main.getString(R.string.home_match, "B"), header.getText().toString());
        assertEquals("Modric", ((TextView) adapter.getView(2, null, list.getWrappedList())
                .findViewById(R.id.player_name)).getText().toString());
    }
}
