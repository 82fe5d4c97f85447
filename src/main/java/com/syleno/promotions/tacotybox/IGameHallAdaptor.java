/*
 * Declares what GameHall forwards to a concrete hall: activity and debug setup, user login,
 * showing the hall or one page, and submitting achievements and scores as float, int or String.
 */
package com.syleno.promotions.tacotybox;

import android.app.Activity;

public interface IGameHallAdaptor
{
	void flush();
	boolean isGameHallAvailable();
	void setCurrentActivity(Activity currentActivity);
	void setDebugLevel(int debugLevel);
	boolean setUser(int gameId, String userId, String token);
	void showHall();
	void showHall(int page);
	boolean submitAchievement(String achievementId,
			String[] scoreOpts);
	boolean submitScore(float score, String[] scoreOpts);
	boolean submitScore(int score, String[] scoreOpts);
	boolean submitScore(String score, String[] scoreOpts);
}
