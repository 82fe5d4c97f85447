package net.adlayout.ad.manager;

import android.util.Log;

/**
 * Stand-in for an ad network's manager, which can't be had here. It logs the tear-down.
 */
public class AdManager {
	public static void onDestroy() {
		Log.i("AdManager", "onDestroy");
	}
}
