// Stand-in for the sharing service's SDK, which is not rebuilt here: there is nothing to start.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
