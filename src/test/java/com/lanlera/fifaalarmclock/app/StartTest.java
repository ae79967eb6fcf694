/*
 * Drives the app's start in Robolectric. Settings are stored first, then the splash is created and
 * checked for which image it shows. Its looper clock is moved on so it opens MainActivity and
 * finishes, and the main screen must show a four-entry menu led by Fixtures, with FixturesFragment
 * in the content frame. The second test clicks the last menu entry and reads the latest toast.
 */
package com.lanlera.fifaalarmclock.app;

import static com.lanlera.fifaalarmclock.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Also the README's start command: -Dbase_url and -Dlaunch_image_url set those settings first,
     * as a user would, and it prints what the app shows.
     */
    @Test
    public void splashFadesInThenOpensMainWithFixturesFirst() throws Exception {
        // Mode 0 is private. The settings are written before the splash exists, so it reads them
        // when it is created. Each key constant is also the system property name, so a key left
        // off the command line keeps whatever is already stored.
        SharedPreferences.Editor settings = App.getContext().getSharedPreferences(App.PREFS, 0).edit();
        for (String key : new String[]{App.KEY_BASE_URL, App.KEY_LAUNCH_IMAGE_URL}) {
            if (System.getProperty(key) != null) {
                settings.putString(key, System.getProperty(key));
            }
        }
        // commit() finishes writing before it returns, unlike apply().
        settings.commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ImageView image = (ImageView) splash.findViewById(R.id.image_view);
        waitFor(() -> image.getDrawable() != null);
        boolean startupImage = shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.img_startup;
        // The startup resource must appear exactly when no launch image URL is set; a set URL
        // means the drawable came from somewhere else.
        assertEquals(App.getLaunchImageUrl().isEmpty(), startupImage);
        System.out.println("Splash shows " + (startupImage ? "the startup image" : "the image at " + App.getLaunchImageUrl()));

        // Moves the main looper's clock two seconds ahead so the splash's delayed hand-off runs;
        // this only works while that delay is at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Fixtures", menu.getAdapter().getItem(0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FixturesFragment);
        // The downloads that the splash started may still be landing.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of idling with 50 ms sleeps give background results about two seconds
            // of real time to post back and run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ListView fixtures = (ListView) main.findViewById(R.id.list_view);
        System.out.println("Then " + next.getComponent().getShortClassName() + " with menu "
                + menu.getAdapter().getItem(0) + ", " + menu.getAdapter().getItem(1) + ", "
                + menu.getAdapter().getItem(2) + ", " + menu.getAdapter().getItem(3) + ", showing "
                + (fixtures.getAdapter().getCount() - 2) + " upcoming fixtures; knockout chart stored: "
                + !App.getKnockoutData().isEmpty());
    }

    @Test
    public void checkForUpdatesSaysThereIsNone() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Position and id 3 pick the fourth and last menu entry.
        menu.performItemClick(null, 3, 3);
        assertEquals(main.getString(2131558547), ShadowToast.getTextOfLatestToast());
    }
}
