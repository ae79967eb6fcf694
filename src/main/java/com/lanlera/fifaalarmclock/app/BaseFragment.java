/*
 * Common base for the app's fragments; it adds no behaviour.
 */
package com.lanlera.fifaalarmclock.app;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
