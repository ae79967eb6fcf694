/*
 * Keeps the title view of a list section header for reuse.
 */
package com.lanlera.fifaalarmclock.app;

import android.widget.TextView;

class HeaderViewHolder {
    TextView title;
}
