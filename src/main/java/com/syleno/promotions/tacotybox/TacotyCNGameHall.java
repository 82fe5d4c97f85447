/*
 * Adapts the hall calls to the TacotyBox SDK. Scores and achievement uploads reach TacotyBoxAPI
 * only when a network is connected and an installed package name contains both "menue" and
 * "puzzlebox". The first submitAchievement seeds the achievement list from achievements.dat. flush
 * either sends the whole list or writes it back to that file. Every method uses the stored
 * activity, so setCurrentActivity must come first.
 */
package com.syleno.promotions.tacotybox;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.menue.puzzlebox.sdk.api.TacotyBoxAPI;
import cn.menue.puzzlebox.sdk.api.TacotyBoxListener;

import java.util.ArrayList;
import java.util.List;

public class TacotyCNGameHall implements IGameHallAdaptor
{
	private Activity m_currentActivity = null;
	/**
	 * Null until the first submitAchievement. Nothing here clears it, so each flush sends or saves
	 * every ID gathered so far.
	 */
	private ArrayList m_awardIds = null;
	
	private boolean TacotyBoxAppExists()
	{
		// Flag 0 lists all installed packages. A match needs both substrings anywhere in the
		// package name.
		List<PackageInfo> list = m_currentActivity.getPackageManager().getInstalledPackages(0);
		
		for (int i= 0; i < list.size(); i++)
		{
			PackageInfo inf = list.get(i);
			if (inf.packageName.contains("menue") && inf.packageName.contains("puzzlebox"))
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void flush()
	{
		// If no achievement was ever submitted, flush does nothing and any saved file stays as it
		// is.
		if( m_awardIds != null)
		{
			if( hasConnection() && TacotyBoxAppExists())
			{
				// The SDK gets the whole list. The file is not changed on this path.
				TacotyBoxAPI.submitAward(m_currentActivity,
						m_awardIds,
						new TacotyBoxListener(){
							@Override
							public void launchFailed(int paramInt) {
							}

							@Override
							public void listenerSucceed() {
							}
						});
			}
			else
			{
				// Keep the achievements on disk until they can be submitted
				try
				{
					String achievements = new String();

					for(int i=0; i < m_awardIds.size(); ++i )
					{
						// Each ID is followed by a newline, so ["a","b"] becomes "a\nb\n". The
						// split in submitAchievement turns that back into ["a","b"] because
						// String.split drops trailing empty strings.
						achievements += ((String)m_awardIds.get(i)) + "\n";
					}
					
					// MODE_PRIVATE replaces the file, so it holds exactly the current list.
					java.io.BufferedOutputStream f = new java.io.BufferedOutputStream(m_currentActivity.openFileOutput("achievements.dat", Context.MODE_PRIVATE));
					f.write(achievements.getBytes());
					f.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean hasConnection()
	{
	    // Checks Wi-Fi, then mobile, then the active network. Any one connected is enough.
	    ConnectivityManager cm = (ConnectivityManager) m_currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	 
	    NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (wifiNetwork != null && wifiNetwork.isConnected()) {
	        return true;
	    }
	 
	    NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if (mobileNetwork != null && mobileNetwork.isConnected()) {
	        return true;
	    }
	 
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isConnected()) {
	        return true;
	    }
	 
	    return false;
	}

	@Override
	public boolean isGameHallAvailable()
	{
		// Reports false no matter what is installed.
		return false;
	}

	@Override
	public void setCurrentActivity(Activity currentActivity)
	{
		m_currentActivity = currentActivity;
	}

	/**
	 * The debug level is ignored here.
	 */
	@Override
	public void setDebugLevel(int debugLevel)
	{ }

	@Override
	public boolean setUser(int gameId,
			String userId,
			String token)
	{		
		// Every call throws, so user login cannot succeed through this hall.
		throw new IllegalAccessError();
	}

	@Override
	public void showHall()
	{
		showHall(GameHall.GAMEHALL_PAGE_DEFAULT);
	}

	@Override
	public void showHall(int page)
	{
		TacotyBoxListener listener = new TacotyBoxListener() {
			@Override
			public void launchFailed(int paramInt)
			{
			}

			@Override
			public void listenerSucceed()
			{
			}
			
		};
		
		// Only GAMEHALL_PAGE_DEFAULT (1) opens the main box. Any other value, including
		// GAMEHALL_PAGE_PROFILE (0), opens the profile page.
		switch (page)
		{
		case GameHall.GAMEHALL_PAGE_DEFAULT:
			TacotyBoxAPI.launchTacotyBox(m_currentActivity, listener);
			break;
		default:
			TacotyBoxAPI.launchTacotyBoxProfilePage(m_currentActivity, listener);
			break;
		}
	}

	@Override
	public boolean submitAchievement(String achievementId, String[] achievementOpts)
	{
		if( m_awardIds == null )
		{
			m_awardIds = new ArrayList();
			// Stays empty if the file is missing, in which case the exception is printed and
			// loading goes on.
			String saved = new String();
			
			try
			{
				java.io.BufferedInputStream f = new java.io.BufferedInputStream(m_currentActivity.openFileInput("achievements.dat"));
				
				// Reads one byte at a time, cast to char, until available() reports nothing left.
				while(f.available() > 0)
				{
					saved = saved + (char)f.read();
				}
				
				f.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// populate list with previously stored achievements
			if( saved.trim().length() > 0)
			{
				final String lsplitter = "\n";
				String[] list;

				list = saved.split(lsplitter);

				
				for(int i=0; i < list.length; ++i)
				{
					m_awardIds.add(list[i]);
					Log.d("enrico", "loaded previous achievement: " + list[i]);
				}
			}
		}
		
		// The new ID goes after the loaded ones. Duplicates are kept.
		m_awardIds.add(achievementId);

		// Returns false every time, because the actual submission waits for flush.
		return false;
	}

	@Override
	public boolean submitScore(float score, String[] scoreOpts)
	{
		// Float scores always throw.
		throw new IllegalAccessError();
	}

	@Override
	public boolean submitScore(int score, String[] scoreOpts)
	{
		boolean submitted = false; 
		
		// Offline or without the app, the score is dropped rather than stored, and false is
		// returned.
		if( hasConnection() && TacotyBoxAppExists())
		{
			TacotyBoxAPI.submitScore(m_currentActivity,
					score,
					new TacotyBoxListener() {
						@Override
						public void launchFailed(int paramInt) {
						}

						@Override
						public void listenerSucceed() {
						}});
			// True means the SDK was called, not that the submit succeeded, since the listener
			// ignores results.
			submitted = true;
		}

		return submitted;	
	}

	@Override
	public boolean submitScore(String score, String[] scoreOpts)
	{
		boolean submitted = false; 

		if( hasConnection() && TacotyBoxAppExists())
		{
			TacotyBoxAPI.submitScore(m_currentActivity,
					Integer.parseInt(score),
					new TacotyBoxListener() {

						@Override
						public void launchFailed(int paramInt) {
						}

						@Override
						public void listenerSucceed() {
						}});
			submitted = true;
		}

		return submitted;
	}
}
