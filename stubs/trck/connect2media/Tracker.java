package trck.connect2media;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside install-tracking (analytics) library, which cannot be had here. It
 * sends nothing over the network; it only logs the messages the game asks it to send.
 */
public class Tracker {

	private static final String TAG = "Tracker";

	private static Context pContext = null;

	public static boolean initId(Context pAppContext, boolean bDebug) {
		pContext = pAppContext;
		return pContext != null;
	}

	public void sendMessageStart() {
		Log.i(TAG, "install start message from " + pContext.getPackageName());
	}

	public void sendMessageEnd() {
		Log.i(TAG, "install end message from " + pContext.getPackageName());
	}
}
