package com.ltstat.core;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for a statistics SDK, which can't be had here. It logs the call and sends nothing.
 */
public class Ltstat {
	public static void initOnCreate(Activity activity) {
		Log.i("Ltstat", "initOnCreate " + activity.getClass().getName());
	}
}
