package net.adlayout.ad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an ad network's full-screen ads, which can't be had here. It logs the request and
 * shows no ad.
 */
public class PushAdManager {
	public PushAdManager(Context context) {
	}

	public void getAdOrRecommendAppsForPush(int type, String place) {
		Log.i("PushAdManager", "getAdOrRecommendAppsForPush " + type + " " + place);
	}
}
