/*
 * Gives a game activity one entry point for promotion features: crash reporting, a Facebook
 * helper, a full-screen ad, a banner ad layout, and floating buttons that open feedback, help,
 * download, rate, share and more-apps dialogs. Each constructor records the activity in the shared
 * host helpers. On the first construction in a process, it also runs the automatic download and
 * rate prompts and builds the full-screen ad. Each add*Btn call builds a handler, creates a button
 * wired to that handler's click listener, and keeps the handler so the matching translate* method
 * can move the button later. Banner calls need addAdLayoutBtn first, and UI changes are posted
 * with runOnUiThread.
 */
package com.syleno.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.a.a.HostResources;
import com.crittercism.app.Crittercism;
import com.syleno.promotions.dialogs.DialogConstants;
import com.syleno.promotions.dialogs.DownloadAppHandler;
import com.syleno.promotions.dialogs.FeedBackHandler;
import com.syleno.promotions.dialogs.HelpHandler;
import com.syleno.promotions.dialogs.MoreAppsHandler;
import com.syleno.promotions.dialogs.RateAppHandler;
import com.syleno.promotions.dialogs.ShareAppHandler;
import com.syleno.promotions.facebook.MenueFacebook;
import com.syleno.promotions.tacotybox.GameHall;
import com.syleno.promotions.tacotybox.TacotyFullScreenAd;
import com.tacotysh.analytics.TacotyAgent;

import net.adlayout.ad.AdLayout;
import net.adlayout.ad.AdLayoutListener;
import net.adlayout.ad.manager.AdManager;

/**
 * Holds one activity and the handlers for the buttons most recently added to it. The static m_inst
 * and m_facebook are shared by every instance, so the last one constructed wins.
 */
public class AndroidExt 
{
	/**
	 * Set by initAndroidExt to the newest instance, and read by getInstance.
	 */
	private static AndroidExt m_inst = null;
	
	protected Activity 	m_activity  = null;
	/**
	 * Static and filled asynchronously on the UI thread by initFacebook, so it stays null until
	 * that posted runnable has run.
	 */
	protected static MenueFacebook m_facebook = null;
	private SharedPreferences m_playerPrefs = null;
	/**
	 * Left false by the one- and string-argument constructors, and set only by the two-argument
	 * one before initialisation.
	 */
	private boolean m_isAmazon;	
	
	//Interstitial Advertisement
	private TacotyFullScreenAd m_ad = null;
	/**
	 * Static, so it outlives instances: once doLaunchCount has run, later constructions in the
	 * same process skip it until resetInit clears the flag.
	 */
	private static boolean hasInitBefore = false;
	/**
	 * Each handler field keeps the handler from the latest add*Btn or autoLaunch* call of its
	 * kind, and the translate* methods act only on that handler.
	 */
	private FeedBackHandler m_feedBackHandler = null;
	private HelpHandler m_helpHandler = null;
	private DownloadAppHandler m_downloadAppHandler = null;
	private RateAppHandler m_rateAppHandler = null;
	private ShareAppHandler m_shareAppHandler = null;
	private MoreAppsHandler m_moreAppsHandler = null;
	
	//Banner ad layout
	AdLayout m_adLayout = null;
	/**
	 * A single listener with empty callbacks, attached to every AdLayout this class creates, so ad
	 * clicks and load results are ignored.
	 */
	private AdLayoutListener m_adListener = new AdLayoutListener() {
		@Override
		public void onClickAd(int arg0) {}
		@Override
		public void onFailedToReceiveAd(int arg0) {}
		@Override
		public void onReceiveAd(int arg0) {}
	};
	
	
	public AndroidExt(Activity activity)
	{
		initAndroidExt(activity);
	}
	
	/**
	 * The flag is stored before initAndroidExt runs, so it is already set when later
	 * addMoreAppsBtn calls read it.
	 */
	public AndroidExt(Activity activity, boolean isAmazon) {
		m_isAmazon = isAmazon;
		initAndroidExt(activity);
	}
	
	public AndroidExt(Activity activity, String appId)
	{
		// m_activity is assigned before initCrittercism, which reads it; without this line
		// Crittercism.init would receive null. initAndroidExt assigns it again afterwards.
		m_activity = activity;
		initCrittercism(appId);
		initAndroidExt(activity);
	}
	
	/**
	 * Order matters: m_activity must be set before the host helpers and SharedPreferences use it,
	 * and doLaunchCount runs last because its handlers are built from m_activity.
	 */
	private void initAndroidExt(Activity activity)
	{
		Log.i("AndroidExt", "AndroidExt version 2346 intialized.");
		m_inst = this;
		m_activity = activity;
		HostResources.setActivity(m_activity);
		GameHall.setCurrentActivity(activity);
		m_playerPrefs = m_activity.getSharedPreferences("com.syleno.tools.settings",Context.MODE_PRIVATE);
		m_playerPrefs.edit();
		if(!hasInitBefore)
			doLaunchCount(m_activity);
	}
	
    /**
     * Runs the download prompt and then the rate prompt. Each autoLaunch* call reuses its existing
     * handler or creates one, and this method then builds the full-screen ad once and marks the
     * process as initialised.
     */
    private void doLaunchCount(Activity activity) {		
		autoLaunchDownload();
		autoLaunchRate();
    	if(!hasInitBefore)
    		m_ad = new TacotyFullScreenAd(activity);
		hasInitBefore = true;
	}
	
	/**
	 * Returns the most recently constructed instance, or null if none has been built yet.
	 */
	public static AndroidExt getInstance()
	{
		return m_inst;
	}
	
	public void initCrittercism(String appId) {
		Crittercism.init(m_activity, appId);
	}
	
	/**
	 * The key is turned into a string on the calling thread. The helper itself is created inside a
	 * runnable posted to the UI thread, so m_facebook is not yet set when this method returns.
	 */
	public void initFacebook(Object fbKey) {
		final String key = fbKey.toString();
		
		m_activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				m_activity.getResources().getIdentifier("close","drawable",m_activity.getPackageName());
				m_activity.getResources().getIdentifier("facebook_icon","drawable",m_activity.getPackageName());
				m_facebook = MenueFacebook.CreateInstance(key, m_activity);
			}
			
		});
	   
	}
		
	/**
	 * Forward this from the activity's own onActivityResult. It does nothing until initFacebook's
	 * runnable has created m_facebook.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(m_facebook != null){
			m_facebook.onActivityResult(requestCode, resultCode, data);			
		}
	}
	
	public void PublishToFacebook(String name, String caption, 
			String description, String picture, String redirectUrl) 
	{
		// If m_facebook is still null, the call throws NullPointerException. That exception, like
		// any other thrown here, is caught and only logged at debug level.
		try{
			m_facebook.PublishToFacebook(redirectUrl, name, caption, description, picture);
		}
		catch(Exception e)
		{
			Log.d("Publishing Errors...",e.toString());	
		}
	}
	
	public void showFullScreenAd() {
		m_ad.show();
	}
	
	/**
	 * Blank keys are skipped: "  " trims to length 0, so TacotyAgent is not called. The same check
	 * applies in onResume.
	 */
	public void onPause(Context context, String key) {
		if (key != null && key.trim().length() != 0) {
			TacotyAgent.onPause(context, key);
		}
	}
	
	public void onResume(Context context, String key) {
		if (key != null && key.trim().length() != 0) {
			TacotyAgent.onResume(context, key);
		}
	}
	
	/**
	 * Errors from tearing down the banner and AdManager are swallowed, so the GameHall flush below
	 * still runs.
	 */
	public void onDestroy(Context context) {
		try {
			if (m_adLayout != null) {
				m_adLayout.onDestroy();
			}
			AdManager.onDestroy();
		} catch (Exception e) {}
		GameHall.getInstance().flush();
	}
	
	// Resets init for full ad screening
	public void resetInit() {
		hasInitBefore = false;
	}
	
	//Dialog related methods
	//Feedback Dialog
	public void showFeedback(String key) {
		m_feedBackHandler = new FeedBackHandler(key, m_activity);
		m_feedBackHandler.feedbackDialog().show();
	}
	
	/**
	 * Returns null unless the activity is set, the key is non-null and position is non-zero. A
	 * zero gravity would leave the button without placement. The button uses the "btn_i" drawable
	 * looked up through HostResources.
	 */
	public Button addFeedBackBtn(String key, int position) {
		Button btn = null;
		if (m_activity != null && key != null && position != 0) {
			m_feedBackHandler = new FeedBackHandler(key, m_activity);
			m_feedBackHandler.setButton(createButton(
					position, HostResources.getId("drawable", "btn_i"), 
					m_feedBackHandler.createOnClickListener()));
			btn = m_feedBackHandler.getButton();
		}
		return btn;
	}
	
	public Button addFeedBackBtn(String key, int position, int backgroundId) {
		Button btn = null;
		if (m_activity != null && key != null && position != 0) {
			m_feedBackHandler = new FeedBackHandler(key, m_activity);
			m_feedBackHandler.setButton(createButton(
					position, backgroundId, 
					m_feedBackHandler.createOnClickListener()));
			btn = m_feedBackHandler.getButton();
		}
		return btn;
	}
	
	/**
	 * A null parent falls back to the overload that adds the button to the activity's content
	 * view. Otherwise the button is added to parent, and the same null checks on activity, key and
	 * position apply first.
	 */
	public Button addFeedBackBtn(String key, int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && key != null && position != 0) {
			if (parent == null)
				finalButton = addFeedBackBtn(key, position, backgroundId);
			else {
				m_feedBackHandler = new FeedBackHandler(key, m_activity);
				m_feedBackHandler.setButton(createButton(
						position, backgroundId,
						parent, m_feedBackHandler.createOnClickListener()));
				finalButton = m_feedBackHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addFeedBackBtn(String key, int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && key != null && position != 0) {
			if (parent == null)
				finalButton = addFeedBackBtn(key, position);
			else {
				m_feedBackHandler = new FeedBackHandler(key, m_activity);
				m_feedBackHandler.setButton(createButton(
						position, HostResources.getId("drawable", "btn_i"),
						parent, m_feedBackHandler.createOnClickListener()));
				finalButton = m_feedBackHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//Download Dialog
	public void autoLaunchDownload() {
		if (m_downloadAppHandler == null)
			m_downloadAppHandler = new DownloadAppHandler(m_activity);
		m_downloadAppHandler.autoLaunchRateApp();
	}
	
	/**
	 * position is used as the FrameLayout gravity. For example, Gravity.TOP | Gravity.RIGHT is 48
	 * | 5 = 53, which pins the button top-right. Each call replaces m_downloadAppHandler, so
	 * translateDownload moves only the newest button.
	 */
	public Button addDownloadAppBtn(int position) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_downloadAppHandler = new DownloadAppHandler(m_activity);
			m_downloadAppHandler.setButton(createButton(
					position, HostResources.getId("drawable", "logo_mgreen"),
					m_downloadAppHandler.createOnClickListener()));
			btn = m_downloadAppHandler.getButton();
		}
		return btn;		
	}
	
	public Button addDownloadAppBtn(int position, int backgroundId) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_downloadAppHandler = new DownloadAppHandler(m_activity);
			m_downloadAppHandler.setButton(createButton(
					position, backgroundId,
					m_downloadAppHandler.createOnClickListener()));
			btn = m_downloadAppHandler.getButton();
		}
		return btn;		
	}
	
	public Button addDownloadAppBtn(int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addDownloadAppBtn(position, backgroundId);
			else {
				m_downloadAppHandler = new DownloadAppHandler(m_activity);
				m_downloadAppHandler.setButton(createButton(
						position, backgroundId, 
						parent, m_downloadAppHandler.createOnClickListener()));
				finalButton = m_downloadAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addDownloadAppBtn(int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addDownloadAppBtn(position);
			else {
				m_downloadAppHandler = new DownloadAppHandler(m_activity);
				m_downloadAppHandler.setButton(createButton(
						position, HostResources.getId("drawable", "logo_mgreen"),
						parent, m_downloadAppHandler.createOnClickListener()));
				finalButton = m_downloadAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//Help Dialog
	public Button addHelpBtn(String text, int position) {
		Button button = null;
		if (m_activity != null && text != null && position != 0) {
			m_helpHandler = new HelpHandler(text, m_activity);
			m_helpHandler.setButton(createButton(
					position, HostResources.getId("drawable", "btn_h"),
					m_helpHandler.createOnClickListener()));
			button = m_helpHandler.getButton();
		}
		return button;
	}

	public Button addHelpBtn(String text, int position, int backgroundId) {
		Button button = null;
		if (m_activity != null && text != null && position != 0) {
			m_helpHandler = new HelpHandler(text, m_activity);
			m_helpHandler.setButton(createButton(
					position, backgroundId,
					m_helpHandler.createOnClickListener()));
			button = m_helpHandler.getButton();
		}
		return button;
	}

	public Button addHelpBtn(String text, int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && text != null && position != 0) {
			if (parent == null)
				finalButton = addHelpBtn(text, position, backgroundId);
			else {
				m_helpHandler = new HelpHandler(text, m_activity);
				m_helpHandler.setButton(createButton(
						position, backgroundId,
						parent, m_helpHandler.createOnClickListener()));
				finalButton = m_helpHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addHelpBtn(String text, int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && text != null && position != 0) {
			if (parent == null)
				finalButton = addHelpBtn(text, position);
			else {
				m_helpHandler = new HelpHandler(text, m_activity);
				m_helpHandler.setButton(createButton(
						position, HostResources.getId("drawable", "btn_h"),
						parent, m_helpHandler.createOnClickListener()));
				finalButton = m_helpHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//Rate Dialog
	public void autoLaunchRate() {
		if (m_rateAppHandler == null)
			m_rateAppHandler = new RateAppHandler(m_activity);
		m_rateAppHandler.autoLaunchRateApp();
	}
	
	public Button addRateBtn(int position) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_rateAppHandler = new RateAppHandler(m_activity);
			m_rateAppHandler.setButton(createButton(
					position, HostResources.getId("drawable", "logo_mgray"),
					m_rateAppHandler.createOnClickListener()));
			btn = m_rateAppHandler.getButton();
		}
		return btn;
	}
	
	public Button addRateBtn(int position, int backgroundId) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_rateAppHandler = new RateAppHandler(m_activity);
			m_rateAppHandler.setButton(createButton(
					position, backgroundId,
					m_rateAppHandler.createOnClickListener()));
			btn = m_rateAppHandler.getButton();
		}
		return btn;
	}
	
	public Button addRateBtn(int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addRateBtn(position, backgroundId);
			else {
				m_rateAppHandler = new RateAppHandler(m_activity);
				m_rateAppHandler.setButton(createButton(
						position, backgroundId, 
						parent, m_rateAppHandler.createOnClickListener()));
				finalButton = m_rateAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addRateBtn(int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addRateBtn(position);
			else {
				m_rateAppHandler = new RateAppHandler(m_activity);
				m_rateAppHandler.setButton(createButton(
						position, HostResources.getId("drawable", "logo_mgray"),
						parent, m_rateAppHandler.createOnClickListener()));
				finalButton = m_rateAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//Share Dialog
	public Button addShareAppBtn(int position) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_shareAppHandler = new ShareAppHandler(m_activity);
			m_shareAppHandler.setButton(createButton(
					position, HostResources.getId("drawable", "logo_menue"),
					m_shareAppHandler.createOnClickListener()));
			btn = m_shareAppHandler.getButton();
		}
		return btn;
	}
	
	public Button addShareAppBtn(int position, int backgroundId) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_shareAppHandler = new ShareAppHandler(m_activity);
			m_shareAppHandler.setButton(createButton(
					position, backgroundId,
					m_shareAppHandler.createOnClickListener()));
			btn = m_shareAppHandler.getButton();
		}
		return btn; 
	}
	
	public Button addShareAppBtn(int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addShareAppBtn(position, backgroundId);
			else {
				m_shareAppHandler = new ShareAppHandler(m_activity);
				m_shareAppHandler.setButton(createButton(
						position, backgroundId, 
						parent, m_shareAppHandler.createOnClickListener()));
				finalButton = m_shareAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addShareAppBtn(int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if(parent == null)
				finalButton = addShareAppBtn(position);
			else {
				m_shareAppHandler = new ShareAppHandler(m_activity);
				m_shareAppHandler.setButton(createButton(
						position, HostResources.getId("drawable", "logo_menue"),
						parent, m_shareAppHandler.createOnClickListener()));
				finalButton = m_shareAppHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//More Apps Button Listener
	public Button addMoreAppsBtn(int position) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			if (m_isAmazon)
				m_moreAppsHandler = new MoreAppsHandler(m_activity, m_isAmazon);
			else
				m_moreAppsHandler = new MoreAppsHandler(m_activity);
			m_moreAppsHandler.setButton(createButton(
					position, HostResources.getId("drawable", "btn_m"),
					m_moreAppsHandler.createOnClickListener()));
			btn = m_moreAppsHandler.getButton();
		}
		return btn;
	}
	
	public Button addMoreAppsBtn(int position, int backgroundId) {
		Button btn = null;
		if (m_activity != null && position != 0) {
			m_moreAppsHandler = new MoreAppsHandler(m_activity);
			m_moreAppsHandler.setButton(createButton(
					position, backgroundId,
					m_moreAppsHandler.createOnClickListener()));
			btn = m_moreAppsHandler.getButton();
		}
		return btn; 
	}
	
	public Button addMoreAppsBtn(int position, int backgroundId, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if (parent == null)
				finalButton = addMoreAppsBtn(position, backgroundId);
			else {
				m_moreAppsHandler = new MoreAppsHandler(m_activity);
				m_moreAppsHandler.setButton(createButton(
						position, backgroundId, 
						parent, m_moreAppsHandler.createOnClickListener()));
				finalButton = m_moreAppsHandler.getButton();
			}
		}
		return finalButton;
	}
	
	public Button addMoreAppsBtn(int position, ViewGroup parent) {
		Button finalButton = null;
		if (m_activity != null && position != 0) {
			if(parent == null)
				finalButton = addMoreAppsBtn(position);
			else {
				m_moreAppsHandler = new MoreAppsHandler(m_activity);
				m_moreAppsHandler.setButton(createButton(
						position, HostResources.getId("drawable", "btn_m"),
						parent, m_moreAppsHandler.createOnClickListener()));
				finalButton = m_moreAppsHandler.getButton();
			}
		}
		return finalButton;
	}
	
	//Button-related methods
	//addButton - for use on Activity, adds itself to content view with set position.
	private Button createButton(int position, int backgroundId, View.OnClickListener listener) {
		Button button = new Button(m_activity);
		button.setBackgroundResource(backgroundId);
		button.setClickable(true);
		button.setOnClickListener(listener);
		FrameLayout.LayoutParams editParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, position);
		m_activity.addContentView(button, editParam);
		return button;
	}
	
	//addButton - for use on VG class(e.g. View, Group, etc).
	private Button createButton(int position, int backgroundId, ViewGroup parent, View.OnClickListener listener) {
		Button button = new Button(m_activity);
		button.setBackgroundResource(backgroundId);
		button.setClickable(true);
		button.setOnClickListener(listener);
		FrameLayout.LayoutParams editParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
			position);
		parent.addView(button, editParam);
		return button;
	}
	
	//Translate properties of the button per respective keys
	public void translateDownload(int rightLeft, int upDown) {
		if(m_downloadAppHandler != null)
			m_downloadAppHandler.setButtonPosition(rightLeft, upDown);
	}
	
	public void translateFeedBack(int rightLeft, int upDown) {
		if(m_feedBackHandler != null)
			m_feedBackHandler.setButtonPosition(rightLeft, upDown);
	}
	
	public void translateHelp(int rightLeft, int upDown) {
		if(m_helpHandler != null)
			m_helpHandler.setButtonPosition(rightLeft, upDown);
	}
	
	public void translateRate(int rightLeft, int upDown) {
		if(m_rateAppHandler != null)
			m_rateAppHandler.setButtonPosition(rightLeft, upDown);
	}
	
	public void translateShare(int rightLeft, int upDown) {
		if(m_shareAppHandler != null)
			m_shareAppHandler.setButtonPosition(rightLeft, upDown);
	}
	
	public void translateMoreApps(int rightLeft, int upDown) {
		if(m_moreAppsHandler != null)
			m_moreAppsHandler.setButtonPosition(rightLeft, upDown);
	}
	
	//Sub Ads	
	public AdLayout addAdLayoutBtn(int position) {
		AdLayout adLayout = null;
		if (m_activity != null && position != 0) {
			adLayout = new AdLayout(m_activity);
			FrameLayout.LayoutParams editParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					position);
			m_activity.addContentView(adLayout, editParam);
			adLayout.setAdLayoutListener(m_adListener);
			adLayout.setVisibility(View.VISIBLE);
			m_adLayout = adLayout;
		}
		return adLayout;
	}
	
	/**
	 * parent must be non-null because there is no null fallback here. Visibility is left at
	 * AdLayout's default rather than set to VISIBLE as in the other overload.
	 */
	public AdLayout addAdLayoutBtn(int position, ViewGroup parent) {
		AdLayout finalLayout = null;
		if (m_activity != null && position != 0) {
			finalLayout = new AdLayout(m_activity);
			FrameLayout.LayoutParams editParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					position);
			parent.addView(finalLayout, editParam);
			finalLayout.setAdLayoutListener(m_adListener);
			m_adLayout = finalLayout;
		}
		return finalLayout;
	}
	
	//Shows the ad layout
	public void displayAds() {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_adLayout.setVisibility(View.VISIBLE);
				m_adLayout.invalidate();
			}
		});
	}
	
	/**
	 * INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
	 */
	public void undisplayAds() {
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_adLayout.setVisibility(View.INVISIBLE);
				m_adLayout.invalidate();
			}
		});
	}
	
	//Moves the ad layout to the given gravity.
	public void changeAdsPos(final int position) {
		if (m_adLayout != null)
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, 
							FrameLayout.LayoutParams.WRAP_CONTENT,
							position
					);
					m_adLayout.setVisibility(View.VISIBLE);
					m_adLayout.setLayoutParams(layoutParam);
					m_adLayout.invalidate();
				}
				
			});
	}
	
	//Shows the share reply toast once
	public void sayArigatoShare() {
		if (DialogConstants.s_stateShare == 0) {
			DialogConstants.s_stateShare = 1;
			Toast.makeText(m_activity, DialogConstants.SHARE_REPLY, Toast.LENGTH_LONG).show();
		}
	}
	
}
