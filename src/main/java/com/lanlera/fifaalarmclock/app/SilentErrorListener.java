/*
 * Error listener with an empty body, so request failures have no visible effect.
 */
package com.lanlera.fifaalarmclock.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
