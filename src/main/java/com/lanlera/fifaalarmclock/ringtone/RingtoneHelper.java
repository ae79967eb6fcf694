/*
 * Tracks the alarm sounds bundled as app resources and turns a ringtone URI into a display title.
 * The static fields are built when the class loads and use App.getInstance(), so the app instance
 * must exist before this class is first used. Positions in ringtoneNames line up with positions in
 * ringtoneResIds and ringtoneUris, and title lookup depends on that pairing.
 */
package com.lanlera.fifaalarmclock.ringtone;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanlera.fifaalarmclock.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RingtoneHelper {
	private static String[] ringtoneNames = App.getInstance().getResources().getStringArray(2131099657);
	/**
	 * Order matters here: entry i must match name i in the string array, because titles are found
	 * by index.
	 */
	private static int[] ringtoneResIds = {2131034118, 2131034130, 2131034122, 2131034116, 2131034112, 2131034128,
		2131034129, 2131034120, 2131034119, 2131034114, 2131034115, 2131034123, 2131034124,
		2131034125, 2131034126, 2131034127};
	private static List<Uri> ringtoneUris = new ArrayList<Uri>(ringtoneResIds.length);
	
	static {
		String packageName = App.getInstance().getPackageName();
		for (int i = 0; i < ringtoneResIds.length; i++) {
			// Builds android.resource URIs of the form package/resource-id, which getRingtoneTitle
			// compares against with equals.
			ringtoneUris.add(Uri.parse("android.resource://" + packageName + "/" + ringtoneResIds[i]));
		}
	}
	
	public static List<Uri> getRingtoneUris() {
		// Returns the shared list itself, so a caller that changes it changes it for every other
		// user.
		return ringtoneUris;
	}
	
	public static String getRingtoneName(int position) {
		// An out-of-range position falls back to the first name; for example, -1 and
		// ringtoneNames.length both return ringtoneNames[0].
		if (position < 0 || position > ringtoneNames.length - 1) return ringtoneNames[0];
		return ringtoneNames[position];
	}
	
	public static Uri getRandomRingtoneUri() {
		// Draws uniformly over all bundled sounds, with a fresh Random on each call.
		int position = new Random().nextInt(ringtoneUris.size());
		return ringtoneUris.get(position);
	}
	
	public static String getRingtoneTitle(Context context, Uri ringtoneUri) {
		String ringtoneTitle = null;
        if (ringtoneUri == null) {
        	ringtoneTitle = context.getResources().getString(2131558545);
        } else {
        	// Checks, in order, the bundled sounds, then the system default alarm URI, then any
        	// ringtone known to RingtoneManager. An unknown URI and an empty title both get the
        	// same fallback string.
        	for (int i = 0; i < ringtoneUris.size(); i++) {
        		if (ringtoneUri.equals(ringtoneUris.get(i))) {
        			return ringtoneNames[i];
        		}
        	}
        	
            if (ringtoneUri.equals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))) {
            	return context.getResources().getString(2131558572);
            }
            
        	RingtoneManager ringtoneManager = new RingtoneManager(context);
        	ringtoneManager.setType(RingtoneManager.TYPE_ALL);
        	int position = ringtoneManager.getRingtonePosition(ringtoneUri);
        	if (position == -1) {
        		return context.getResources().getString(2131558666);
        	}
            Ringtone ringtone = ringtoneManager.getRingtone(position);
            ringtoneTitle = ringtone.getTitle(context);
            if (TextUtils.isEmpty(ringtoneTitle)) {
            	return context.getResources().getString(2131558666);
            }
        }
        return ringtoneTitle;
	}
	
}
