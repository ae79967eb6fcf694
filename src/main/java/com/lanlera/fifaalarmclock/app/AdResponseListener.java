/*
 * Hands a downloaded ad list to a background task that replaces the stored ads.
 */
package com.lanlera.fifaalarmclock.app;

import com.android.volley.Response;
import com.lanlera.fifaalarmclock.BackgroundExecutor;
import com.lanlera.fifaalarmclock.entity.Ad;

import java.util.List;

final class AdResponseListener implements Response.Listener<List<Ad>> {

    @Override
    public void onResponse(List<Ad> adList) {
        // A null or empty response is ignored, so a failed or blank fetch keeps the stored ads.
        if (adList != null && !adList.isEmpty()) {
            BackgroundExecutor.execute(new AdSaveTask(this, adList));
        }
    }
}
