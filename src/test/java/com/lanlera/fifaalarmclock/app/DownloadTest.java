/*
 * Exercises the app's feed downloads under Robolectric against a local HTTP server that answers
 * from the FEEDS map. setUp clears FEEDS, starts a new server and points the stored base URL at
 * it, and tearDown stops that server. Each download test fills FEEDS, starts an AdLoader method,
 * and then polls with waitFor because the stored result appears only after work on other threads.
 * The merge test and the empty-answer test skip the network: they run FixtureSyncTask and the
 * response listeners directly and read the results back through the content resolver or App's
 * knockout data.
 */
package com.lanlera.fifaalarmclock.app;

import static com.lanlera.fifaalarmclock.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.entity.Bulk;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.AdContract;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** Feeds served by path, e.g. "ads.json". */
    public static final Map<String, String> FEEDS = new HashMap<>();
    private HttpServer server;
    private ContentResolver resolver;

    /** Serves FEEDS on a free local port and points the app's base URL setting at it. */
    public static HttpServer serveFeeds() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A request for "/ads.json" becomes the key "ads.json".
            String body = FEEDS.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body.
            // So a 404, or a feed stored as "", is sent with status and headers only.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // commit writes the setting synchronously, so it is in place before any loader runs. Mode
        // 0 is Context.MODE_PRIVATE.
        App.getContext().getSharedPreferences(App.PREFS, 0).edit()
                .putString(App.KEY_BASE_URL, "http://localhost:" + server.getAddress().getPort()).commit();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        FEEDS.clear();
        server = serveFeeds();
        resolver = App.getContext().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Reads one column of every row as strings, ordered by _id so the list can be compared with
     * equals.
     */
    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = resolver.query(uri, null, null, null, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    /**
     * Sets only the fields the merge test checks. Every other field keeps Fixture's defaults.
     */
    private static Fixture fixture(int id, String place, boolean enabled, int offset, String ringtone) {
        Fixture fixture = new Fixture();
        fixture.setId(id);
        fixture.setPlace(place);
        fixture.setEnabled(enabled);
        fixture.setOffset(offset);
        fixture.setRingtone(ringtone);
        return fixture;
    }

    @Test
    public void downloadedAdsReplaceTheStoredOnes() {
        // A stored ad row that the downloaded list has to replace, not add to.
        ContentValues old = new ContentValues();
        old.put("pic_url", "http://localhost/old.png");
        resolver.insert(AdContract.CONTENT_URI, old);
        FEEDS.put("ads.json", "[{\"pic_url\":\"http://localhost/a.png\",\"target_url\":\"http://localhost/a\"},"
                + "{\"pic_url\":\"http://localhost/b.png\",\"target_url\":\"\"}]");
        AdLoader.loadAds(this);
        // The list must equal exactly [a, b], so if the old row were left behind the condition
        // would never hold and waitFor would fail.
        waitFor(() -> column(AdContract.CONTENT_URI, "pic_url").equals(
                Arrays.asList("http://localhost/a.png", "http://localhost/b.png")));
        // An empty target_url in the feed is stored as "", not as null.
        assertEquals(Arrays.asList("http://localhost/a", ""), column(AdContract.CONTENT_URI, "target_url"));
    }

    @Test
    public void downloadedFixturesAreStoredWithEveryColumn() {
        // The JSON keys differ from the getter names: country_a is read by getHomeTeam, type by
        // getRound, group_name by getGroup, enabled by isAlarmEnabled and place by getInfo.
        FEEDS.put("fixtures.json", "[{\"_id\":7,\"country_a\":\"Brazil\",\"country_b\":\"Croatia\",\"country_a_code\":76,"
                + "\"country_b_code\":191,\"time\":1402603200,\"group_name\":\"A\",\"type\":0,\"enabled\":true,"
                + "\"offset\":15,\"place\":\"Arena\"}]");
        AdLoader.loadFixtures(this);
        // query returns null until the downloaded row has been written.
        waitFor(() -> FixtureDao.query(resolver, 7) != null);
        Fixture stored = FixtureDao.query(resolver, 7);
        // All ten fields are joined into one string so that a single assertion compares them all.
        assertEquals("Brazil Croatia 76 191 1402603200 A 0 true 15 Arena", stored.getHomeTeam() + " "
                + stored.getAwayTeam() + " " + stored.getHomeTeamCode() + " " + stored.getAwayTeamCode() + " "
                + stored.getStartTime() + " " + stored.getGroup() + " " + stored.getRound() + " "
                + stored.isAlarmEnabled() + " " + stored.getOffset() + " " + stored.getInfo());
    }

    @Test
    public void downloadedKnockoutDataIsKept() {
        FEEDS.put("knockout.json", "{\"data\":\"<h1>Final</h1>\"}");
        AdLoader.loadKnockout(this);
        waitFor(() -> "<h1>Final</h1>".equals(App.getKnockoutData()));
    }

    @Test
    public void mergeKeepsStoredAlarmSettingsAndInsertsNewFixtures() {
        // Fixture 1 is stored enabled with offset 30 and ringtone "tone". Fixture 2 is stored
        // disabled with offset 60 and no ringtone.
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(1, "Old", true, 30, "tone")));
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(2, "Old", false, 60, null)));
        // The task runs synchronously on the test thread. Its download brings new places and
        // offset 5 for ids 1 and 2, plus id 3, which is not stored yet.
        new FixtureSyncTask(null, Arrays.asList(fixture(1, "New", false, 5, null), fixture(2, "New", true, 5, "x"),
                fixture(3, "Third", true, 5, null))).run();

        Fixture first = FixtureDao.query(resolver, 1);
        // Fixture 1 takes the downloaded place "New" but keeps its stored enabled flag, offset 30
        // and ringtone, even though the download says false, 5 and null.
        assertEquals("New true 30 tone", first.getInfo() + " " + first.isAlarmEnabled() + " " + first.getOffset()
                + " " + first.getRingtone());
        // A stored 0 does not lower a downloaded true; offset and ringtone stay the stored ones.
        Fixture second = FixtureDao.query(resolver, 2);
        assertEquals("New true 60 null", second.getInfo() + " " + second.isAlarmEnabled() + " "
                + second.getOffset() + " " + second.getRingtone());
        // A fixture with no stored row is inserted as downloaded.
        assertEquals("Third", FixtureDao.query(resolver, 3).getInfo());
    }

    @Test
    public void emptyAnswersChangeNothing() throws Exception {
        ContentValues ad = new ContentValues();
        ad.put("pic_url", "http://localhost/kept.png");
        resolver.insert(AdContract.CONTENT_URI, ad);
        App.setKnockoutData("kept");
        // An empty ad list, a null ad list, an empty fixture list and a knockout with empty data
        // are all expected to leave the stored data alone.
        new AdResponseListener().onResponse(new ArrayList<>());
        new AdResponseListener().onResponse(null);
        new FixtureResponseListener().onResponse(new ArrayList<>());
        new KnockoutResponseListener().onResponse(Bulk.GSON.fromJson("{\"data\":\"\"}",
                com.lanlera.fifaalarmclock.entity.Knockout.class));
        // The expected outcome is that nothing changes, so there is no condition for waitFor to
        // poll. A fixed sleep gives any background work time to act.
        Thread.sleep(200);
        assertEquals(1, column(AdContract.CONTENT_URI, "_id").size());
        assertEquals(0, column(FixtureContract.CONTENT_URI, "_id").size());
        assertEquals("kept", App.getKnockoutData());
    }
}
