/*
 * Every call here ends in listenerSucceed and none in launchFailed, so tests can't reach a
 * listener's failure path.
 */
package cn.menue.puzzlebox.sdk.api;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the game box, another app that can't be had here. Each call logs its values and
 * reports success to its listener.
 */
public class TacotyBoxAPI {
	public static void launchTacotyBox(Activity activity, TacotyBoxListener listener) {
		Log.i("TacotyBoxAPI", "launchTacotyBox");
		listener.listenerSucceed();
	}

	public static void launchTacotyBoxProfilePage(Activity activity, TacotyBoxListener listener) {
		Log.i("TacotyBoxAPI", "launchTacotyBoxProfilePage");
		listener.listenerSucceed();
	}

	public static void submitAward(Activity activity, ArrayList awardIds, TacotyBoxListener listener) {
		Log.i("TacotyBoxAPI", "submitAward " + awardIds);
		listener.listenerSucceed();
	}

	public static void submitScore(Activity activity, int score, TacotyBoxListener listener) {
		Log.i("TacotyBoxAPI", "submitScore " + score);
		listener.listenerSucceed();
	}
}
