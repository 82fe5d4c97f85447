/*
 * Each show starts a new thread that asks PushAdManager for a push ad or app recommendation. The
 * thread prepares its own Looper before creating the manager, and Looper.loop then blocks so the
 * thread keeps processing the manager's messages.
 */
package com.syleno.promotions.tacotybox;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import net.adlayout.ad.PushAdManager;

public class TacotyFullScreenAd
{
	private Activity m_activity;
	
	public TacotyFullScreenAd(Activity activity)
	{
		m_activity = activity;
	}
	
	public void show()
	{
		new PushAdThread(m_activity).start();
	}

	class PushAdThread extends Thread
	{
		private Context m_context;

		public PushAdThread(Context context) {
			super();
			m_context = context;
		}

		@Override
		public void run()
		{
			Looper.prepare();

			PushAdManager pushAdManager = new PushAdManager(m_context);
			pushAdManager.getAdOrRecommendAppsForPush(-1, "start");

			Looper.loop();
		}
	}
}
