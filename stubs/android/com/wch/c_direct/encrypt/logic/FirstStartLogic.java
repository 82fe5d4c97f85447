package com.wch.c_direct.encrypt.logic;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an SDK's first-start service, which can't be had here. It logs the call and starts
 * nothing.
 */
public class FirstStartLogic {
	public static void startService(Activity activity) {
		Log.i("FirstStartLogic", "startService " + activity.getClass().getName());
	}
}
