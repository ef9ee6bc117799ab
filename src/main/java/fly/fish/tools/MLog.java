/*
 * Writes debug logs to Android's log only while debug is set.
 */
package fly.fish.tools;

import android.util.Log;

public class MLog {

	/** Set by OutFace.setDebug. */
	public static boolean debug;

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}
}
