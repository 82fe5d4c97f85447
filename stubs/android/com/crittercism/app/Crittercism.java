package com.crittercism.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a crash-report SDK, which can't be had here. It logs the app id it is given and
 * reports nothing.
 */
public class Crittercism {
	public static void init(Context context, String appId) {
		Log.i("Crittercism", "init " + appId);
	}
}
