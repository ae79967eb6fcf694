/*
 * Reacts to the result of an update check. It opens the update dialog when an update is available
 * and shows a short toast for each of the other listed status codes. Any unlisted status shows
 * nothing.
 */
package com.lanlera.fifaalarmclock.ringtone;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class UpdateCheckListener implements UmengUpdateListener {
	final Context context;
	
	public UpdateCheckListener(Context context) {
		this.context = context;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			break;
		case 1:
			Toast.makeText(context, 2131558547, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, 2131558548, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(context, 2131558617, Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs after every result, including unlisted statuses, and turns automatic update pop-ups
		// back on.
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}
	
}
