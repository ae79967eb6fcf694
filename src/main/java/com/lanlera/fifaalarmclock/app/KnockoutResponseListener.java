/*
 * Stores the downloaded knockout data string in App when the response carries one.
 */
package com.lanlera.fifaalarmclock.app;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.entity.Knockout;

final class KnockoutResponseListener implements Response.Listener<Knockout> {

    @Override
    public void onResponse(Knockout knockout) {
        if (knockout == null) {
            return;
        }
        // Null or empty data is ignored, so the previously stored string stays.
        if (!TextUtils.isEmpty(knockout.getData())) {
            if (knockout.getData() != App.getKnockoutData()) {
                App.setKnockoutData(knockout.getData());
            }
        }
    }
}
