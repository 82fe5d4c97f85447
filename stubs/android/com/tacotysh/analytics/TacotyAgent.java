package com.tacotysh.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics service, which can't be had here. It logs each report and sends
 * nothing.
 */
public class TacotyAgent {
	public static void onPause(Context context, String key) {
		Log.i("TacotyAgent", "onPause " + key);
	}

	public static void onResume(Context context, String key) {
		Log.i("TacotyAgent", "onResume " + key);
	}
}
