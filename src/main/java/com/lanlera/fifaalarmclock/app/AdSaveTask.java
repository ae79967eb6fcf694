/*
 * Replaces every stored ad with a freshly downloaded list through the ad content provider, running
 * as a background task.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.ContentResolver;

import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.entity.Bulk;
import com.lanlera.fifaalarmclock.provider.AdContract;

import java.util.List;

class AdSaveTask implements Runnable {

    final AdResponseListener owner;
    final List ads;
    AdSaveTask(AdResponseListener owner, List ads) {
        this.owner = owner;
        this.ads = ads;
    }

    @Override
    public void run() {
        ContentResolver contentResolver = App.getContext().getContentResolver();
        // The delete, with no selection, comes first so the table ends up with the new list and
        // not old and new rows mixed.
        contentResolver.delete(AdContract.CONTENT_URI, null, null);
        contentResolver.bulkInsert(AdContract.CONTENT_URI, Bulk.toContentValues(ads));
    }
}
