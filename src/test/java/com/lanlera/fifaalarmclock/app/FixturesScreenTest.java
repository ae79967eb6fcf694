/*
 * Drives the fixtures screen of MainActivity under Robolectric. setUp stores four fixtures timed
 * relative to now and two ads, starts the activity, and waits until the list adapter holds two
 * header views plus two rows. A fixture one hour past and a disabled one are inserted but not
 * counted, and the rows come soonest first. Tests click rows, banners, the alarm switch and a
 * header, then check the intents that were started, the stored fixture, and the alarm instances.
 */
package com.lanlera.fifaalarmclock.app;

import static com.lanlera.fifaalarmclock.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.provider.AdContract;
import com.lanlera.fifaalarmclock.provider.AlarmInstance;
import com.lanlera.fifaalarmclock.provider.FixtureContract;
import com.lanlera.fifaalarmclock.provider.FixtureDao;
import com.lanlera.fifaalarmclock.widget.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixturesScreenTest {

    /**
     * In seconds since the epoch, the unit of Fixture time. Armed alarm times are in milliseconds,
     * hence the "* 1000" below.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private ContentResolver resolver;
    private MainActivity activity;
    private ListView list;

    /**
     * Package-private so RingingTest and ScheduleDetailTest build the same fixture. Codes 76 and
     * 191, group "A", offset 15 and place "Arena" + id are the values their assertions rely on.
     */
    static Fixture fixture(int id, long time, int type, boolean enabled) {
        Fixture fixture = new Fixture();
        fixture.setId(id);
        fixture.setCountryA("Home" + id);
        fixture.setCountryB("Away" + id);
        fixture.setCountryACode(76);
        fixture.setCountryBCode(191);
        fixture.setTime(time);
        fixture.setType(type);
        fixture.setGroupName("A");
        fixture.setEnabled(enabled);
        fixture.setOffset(15);
        fixture.setPlace("Arena" + id);
        return fixture;
    }

    /**
     * An empty pic_url leaves no image to fetch. Only the target decides whether a banner is
     * clickable.
     */
    private void ad(String target) {
        ContentValues ad = new ContentValues();
        ad.put("pic_url", "");
        ad.put("target_url", target);
        resolver.insert(AdContract.CONTENT_URI, ad);
    }

    @Before
    public void setUp() {
        resolver = App.getContext().getContentResolver();
        // 1: two hours ahead, type 3. 2: one hour ahead. 3: one hour ahead but disabled. 4: one
        // hour in the past. Only 2 and then 1 are expected as rows.
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(1, now + 7200, 3, true)));
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(2, now + 3600, 0, true)));
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(3, now + 3600, 0, false)));
        resolver.insert(FixtureContract.CONTENT_URI, FixtureDao.toContentValues(fixture(4, now - 3600, 0, true)));
        ad("http://localhost/promo");
        ad("");
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (ListView) activity.findViewById(R.id.list_view);
        // Two header views, then the rows.
        waitFor(() -> list.getAdapter().getCount() == 4);
    }

    private View row(int position) {
        // Adds 2 to skip the two header views at the top of the adapter.
        return list.getAdapter().getView(position + 2, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsUpcomingEnabledFixturesSoonestFirstWithLabelsAndFlags() {
        View first = row(0);
        assertEquals("Home2 Away2 Group A", text(first, R.id.country1_name) + " " + text(first, R.id.country2_name)
                + " " + text(first, R.id.label));
        // The home team's image is checked by the resource id its drawable was created from.
        assertEquals(2130837715, shadowOf(((ImageView) first.findViewById(R.id.country1)).getDrawable())
                .getCreatedFromResId());
        // Row 1 is fixture 1, whose type 3 is shown as "Semi-final". Fixture 2, of type 0, shows
        // "Group " plus its group name.
        assertEquals("Semi-final", text(row(1), R.id.label));
    }

    @Test
    public void showsTheBannersAndOpensABannersTarget() {
        ViewFlow flow = (ViewFlow) activity.findViewById(R.id.viewflow);
        // One banner view is created per stored ad, so the two ads give two children.
        waitFor(() -> flow.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, flow.getChildAt(0).getVisibility());
        assertEquals(View.GONE, flow.getChildAt(1).getVisibility());
        // Clicking the first banner opens its target URL. The second ad's target is empty, so it
        // gets no click listener.
        flow.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/promo", web.getDataString());
        assertFalse(flow.getChildAt(1).hasOnClickListeners());
    }

    @Test
    public void rowClickOpensTheFixturesDetail() {
        // Row 0 is fixture 2, the soonest, so the detail intent carries id 2.
        row(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((Fixture) detail.getParcelableExtra("key_fixture")).getId());
    }

    @Test
    public void ringIconTurnsTheAlarmOffAndTheTaskTurnsItBackOn() {
        // Turning fixture 2 off drops it from the list, leaving two headers and one row.
        row(0).findViewById(R.id.alarm_switch).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertFalse(FixtureDao.query(resolver, 2).isAlarmEnabled());

        FixturesFragment fragment = (FixturesFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // Passing true turns the alarm back on. The one instance rings offset 15 minutes before
        // kick-off: (now + 3600 - 900) * 1000 ms.
        fragment.runFixtureTask(FixtureDao.query(resolver, 2), true);
        waitFor(() -> list.getAdapter().getCount() == 4);
        List<AlarmInstance> armed = AlarmInstance.getInstances(resolver, "fixture_id=?", 2);
        assertEquals(1, armed.size());
        assertEquals((now + 3600 - 15 * 60) * 1000, armed.get(0).time);
    }

    @Test
    public void listAndBannersEmptyOutWhenTheirLastRowsGo() {
        ContentValues off = new ContentValues();
        off.put("enabled", 0);
        // Disabling every fixture leaves only the two headers, and the adapter must keep an open
        // cursor even though it has no rows.
        resolver.update(FixtureContract.CONTENT_URI, off, null, null);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(((CursorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .getCursor().isClosed());

        View empty = activity.findViewById(R.id.empty);
        // The empty view stays hidden while ads exist and shows once every ad row is deleted.
        waitFor(() -> empty.getVisibility() == View.GONE);
        resolver.delete(AdContract.CONTENT_URI, null, null);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void headerOpensTheKnockoutChart() {
        App.setKnockoutData("<h1>Knockout</h1>");
        // Position 1 is the second header. The knockout HTML reaches WebViewActivity as the
        // intent's data string.
        list.getAdapter().getView(1, null, list).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("<h1>Knockout</h1>", web.getDataString());
    }
}
