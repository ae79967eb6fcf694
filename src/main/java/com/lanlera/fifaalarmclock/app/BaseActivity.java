/*
 * Common base for the app's activities; it adds no behaviour.
 */
package com.lanlera.fifaalarmclock.app;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
