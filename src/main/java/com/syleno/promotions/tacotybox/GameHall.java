package com.syleno.promotions.tacotybox;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Singleton front for an IGameHallAdaptor. setCurrentActivity, setDebugLevel and setGameId must
 * come before the first getInstance, because the constructor reads them.
 */
public class GameHall
{
	private static final int CURRENTVERSION = 2346;
	
	public static final int GAMEHALL_PAGE_PROFILE = 0;
	public static final int GAMEHALL_PAGE_DEFAULT = 1;

	/**
	 * Same value as GAMEHALL_PAGE_DEFAULT, so both open the same page.
	 */
	public static final int GAMEHALL_PAGE_XPROMOTE = GAMEHALL_PAGE_DEFAULT;
	
	private static final int GAMEHALL_TYPE_PH = 0;
	private static final int GAMEHALL_TYPE_CN = 1;

	private static GameHall m_instance = null;

	static int m_debugLevel = 2;
	static Activity m_currentActivity = null;
	static int m_gameId = 0;
	static volatile int m_promotionLevel = -1;
	
	private boolean m_xProm = false;
	
	private IGameHallAdaptor m_gamehall = null;
	
	private GameHall()
	{
		// The promotion level doubles as the hall type: 0 selects GAMEHALL_TYPE_PH, which has no
		// hall of its own, so it and any other value create TacotyCNGameHall.
		switch(this.getGameHallType())
		{
		case GAMEHALL_TYPE_PH:
		case GAMEHALL_TYPE_CN:
		default:
			m_gamehall = new TacotyCNGameHall();
			break;
		}
		
		m_gamehall.setDebugLevel(m_debugLevel);
		m_gamehall.setCurrentActivity(m_currentActivity);
	}
	
	/**
	 * Blocks the caller, polling every 100 ms, until the background thread sets m_promotionLevel
	 * to a non-negative value.
	 */
	private int getGameHallType()
	{
		// Fetch the promotion level in the background, falling back to the cached value
		Thread server = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						java.net.URL promotionlevel;
						// Debug level 0 queries the first server; any other level queries the
						// second. The gamehall.host property, when set, replaces either host.
						if (m_debugLevel == 0)
						{
							promotionlevel = new java.net.URL( "http://" + System.getProperty("gamehall.host", "203.0.113.10") + "/promoweb/getpromotionlevel.php?gid=" + Integer.toString(m_gameId) );
						}
						else
						{
							promotionlevel = new java.net.URL( "http://" + System.getProperty("gamehall.host", "10.0.0.50") + "/getpromotionlevel.php?gid=" + Integer.toString(m_gameId) );
						}

						java.io.DataInputStream dis = new java.io.DataInputStream(new java.io.BufferedInputStream(promotionlevel.openStream()));
						String body = "";
						String line;
						while ((line = dis.readLine()) != null)
						{
							body += line;
						}
						dis.close();
						// The whole body, with its lines joined, must parse as a non-negative
						// integer. Anything else goes to the catch and falls back to the cached file.
						m_promotionLevel = Integer.parseInt(body);
						if (m_promotionLevel < 0) throw new NumberFormatException(body);
						
						java.io.BufferedOutputStream out = new java.io.BufferedOutputStream(m_currentActivity.openFileOutput("promotionlevel.dat", Context.MODE_PRIVATE));
						// write(int) keeps only the low byte, so 1 reads back as 1 but 300 would
						// read back as 44.
						out.write(m_promotionLevel);
						out.close();
					}
					catch (Exception e)
					{
						try
						{
							java.io.BufferedInputStream in = new java.io.BufferedInputStream(m_currentActivity.openFileInput("promotionlevel.dat"));
							m_promotionLevel = in.read();
							in.close();
							// An empty file reads as -1, which falls back to 1 like no file.
							if (m_promotionLevel < 0) throw new java.io.EOFException();
						}
						catch (Exception e2)
						{
							// With no server answer and no cached file, the level defaults to 1.
							m_promotionLevel = 1;
							e.printStackTrace();
						}
					}
				}
			});
		server.start();
		
		while( m_promotionLevel < 0 )
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		return m_promotionLevel;
	}

	/**
	 * Logs on every call. Only the first call builds the instance, and that call waits for the
	 * promotion level.
	 */
	public static GameHall getInstance()
	{
		Log.i("GameHall", "Starting gamehall version " + CURRENTVERSION + ".");
		
		if (m_instance == null)
		{
			m_instance = new GameHall();
		}
		
		return m_instance;
	}
	
	public static void setCurrentActivity(Activity currentActivity)
	{
		m_currentActivity = currentActivity;
	}

	public static void setDebugLevel(int level)
	{
		m_debugLevel = level;
	}
	
	public static void setGameId(int gameId)
	{
		m_gameId = gameId;
	}

	public void flush()
	{
		m_gamehall.flush();
	}
	
	public boolean getXProm()
	{
		return m_xProm;
	}
	
	public boolean setUser(String userid, String token)
	{
		return m_gamehall.setUser(m_gameId, userid, token);
	}
	
	public void setXProm(boolean xprom)
	{
		m_xProm = xprom;
	}

	public void showHall()
	{
		// Level 1 shows the hall on every call. Other levels show it once, with m_xProm as the
		// "already shown" flag; setXProm(false) allows it again.
		if (m_promotionLevel == 1)
		{
			m_gamehall.showHall();
		}
		else if (!m_xProm )
		{
			m_xProm = true;
			m_gamehall.showHall();
		}
	}
	
	public void showHall(int page)
	{
		if (m_promotionLevel == 1 )
		{
			m_gamehall.showHall(page);
		}
		else if (!m_xProm)
		{
			m_xProm = true;
			m_gamehall.showHall(page);
		}
	}

	public boolean submitAchievement(String achievementId,
			String[] achievementOpts)
	{
		return m_gamehall.submitAchievement(achievementId, achievementOpts);
	}

	public boolean submitScore(float score, String[] scoreOpts)
	{
		return m_gamehall.submitScore(score, scoreOpts);
	}

	public boolean submitScore(int score, String[] scoreOpts)
	{
		return m_gamehall.submitScore(score, scoreOpts);
	}

	public boolean submitScore(String score, String[] scoreOpts)
	{
		return m_gamehall.submitScore(score, scoreOpts);
	}
}
