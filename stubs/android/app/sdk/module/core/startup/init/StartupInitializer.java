package app.sdk.module.core.startup.init;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an SDK's start-up hook, which can't be had here. It logs the call and does nothing
 * else.
 */
public class StartupInitializer {
	public static void onCreate(Activity activity) {
		Log.i("StartupInitializer", "onCreate " + activity.getClass().getName());
	}
}
