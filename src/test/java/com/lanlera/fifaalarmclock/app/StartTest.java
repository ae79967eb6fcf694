package com.lanlera.fifaalarmclock.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFadesInThenOpensMainWithFixturesFirst() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Fixtures", menu.getAdapter().getItem(0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FixturesFragment);
        System.out.println("Started: splash, then " + next.getComponent().getShortClassName() + " with menu "
                + menu.getAdapter().getItem(0) + ", " + menu.getAdapter().getItem(1) + ", "
                + menu.getAdapter().getItem(2) + ", " + menu.getAdapter().getItem(3));
    }

    @Test
    public void checkForUpdatesSaysThereIsNone() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        menu.performItemClick(null, 3, 3);
        assertEquals(main.getString(2131558547), ShadowToast.getTextOfLatestToast());
    }
}
