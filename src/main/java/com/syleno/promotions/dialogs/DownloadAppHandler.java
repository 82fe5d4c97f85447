package com.syleno.promotions.dialogs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.a.a.HostResources;

/**
 * Download promo dialog. It is shown on some app starts, counted in private preferences under
 * TAG_LAUNCH.
 */
public class DownloadAppHandler extends HandlerBase {

		Context m_context;
		String  m_url;
		
		private SharedPreferences m_playerPrefs = null;
    	SharedPreferences.Editor  m_playerPrefsEditor = null;
    	private int m_downloadAppCount;
    	private static final String TAG_LAUNCH = "DownloadAppCount";

		/**
		 * 
		 * @param context
		 */
		public DownloadAppHandler(Context context) {
			m_context = context;	
			m_url = "http://apps.example/promo.php?pname=" + context.getPackageName();
			
			// load the state for the download dialog.
			m_playerPrefs = m_context.getSharedPreferences("com.syleno.tools.settings.downloadApp", Context.MODE_PRIVATE);
			m_playerPrefsEditor = m_playerPrefs.edit();
			// A missing key counts as 1. The field is assigned only here, so values written later
			// through the editor take effect at the next construction.
			m_downloadAppCount = m_playerPrefs.getInt(TAG_LAUNCH, 1);

		}

		/**
		 * Call once per app start. The stored count grows by one per call while it is below 15.
		 * The dialog appears when the count read at construction is a multiple of 3 no higher than
		 * 15, e.g. 3, 6, 9, 12, 15.
		 */
		public void autoLaunchRateApp()
		{
			// once the App is launched, we should record the number of the
			// launching of the APP.
			if ( m_downloadAppCount < 15 )
			{
				m_playerPrefsEditor.putInt(TAG_LAUNCH, m_downloadAppCount + 1);
				m_playerPrefsEditor.commit();
			}
			
			// Any answer or cancel stores 100, which fails both tests, so automatic prompts stop.
			if ( (m_downloadAppCount % 3) == 0 && m_downloadAppCount <=15 )
			{
				// A dialog still marked LAUNCH has not been answered or cancelled; do not stack
				// another.
				if ( DialogConstants.s_stateDownload != DialogConstants.STATE_DOWNLOAD_LAUNCH )
				{
					// set the state as START
					DialogConstants.s_stateDownload = DialogConstants.STATE_DOWNLOAD_START;
					// show the dialog
					try {
						downloadAppDialog().show();
					} catch ( Exception e )
					{
						// FAIL (-1) leaves the next call free to retry.
						DialogConstants.s_stateDownload = DialogConstants.STATE_DOWNLOAD_FAIL;
					}
				}
			}
		}

		public OnClickListener createOnClickListener() {

			return new OnClickListener() {
				public void onClick(View v) {
					launchDownloadAppMsg(v);
				}
			};
		}

		/**
		 * The state becomes LAUNCH as soon as the builder is made, before show. It stays LAUNCH
		 * until a button or cancel sets another state, and until then it blocks both launch paths.
		 */
		public AlertDialog.Builder downloadAppDialog() {
			// mark the dialog as launched
			DialogConstants.setDownloadState(DialogConstants.STATE_DOWNLOAD_LAUNCH);
			
			
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
	        builder.setTitle( HostResources.getId( "string", "downloadTitle" ));
			builder.setMessage(HostResources.getId( "string", "freeAppString" ));
			

			builder.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// we should keep the app from pop up again and again; so, we set the 
							// counter as a big number (100) once it is clicked by the user.
							m_playerPrefsEditor.putInt(TAG_LAUNCH, 100);
							m_playerPrefsEditor.commit();
							// The counter is committed before the browser starts, so it persists
							// even if no app can open the link.
							try {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(m_url));
								m_context.startActivity(i);
								// set the state as CLOSE
								DialogConstants.setDownloadState(DialogConstants.STATE_DOWNLOAD_CLOSE);
							} catch ( ActivityNotFoundException e )
							{
								// no browser can open the link
								DialogConstants.setDownloadState(DialogConstants.STATE_DOWNLOAD_FAIL);
							}
						}
					});

			builder.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// we should keep the app from pop up again and again; so, we set the 
							// counter as a big number (100) once it is clicked by the user.
							m_playerPrefsEditor.putInt(TAG_LAUNCH, 100);
							m_playerPrefsEditor.commit();
							// do nothing / just close the dialog
							// set the state as CLOSE
							DialogConstants.setDownloadState(DialogConstants.STATE_DOWNLOAD_CLOSE);
						}
					});
			
			builder.setOnCancelListener(new OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// we should keep the app from pop up again and again; so, we set the 
					// counter as a big number (100) once it is canceled by the user.
					m_playerPrefsEditor.putInt(TAG_LAUNCH, 100);
					m_playerPrefsEditor.commit();
					// set the state as CANCEL
					DialogConstants.setDownloadState(DialogConstants.STATE_DOWNLOAD_CANCEL);
				}
			});
			return builder;
		}
		
		
		/**
		 * Button path: shows when the count from construction is a multiple of 5 or at least 20.
		 * After an answer (100) it passes on every tap.
		 */
		public void launchDownloadAppMsg(View v) {
			
			if ( (m_downloadAppCount % 5) == 0 || m_downloadAppCount >= 20 )
			{
				if ( DialogConstants.s_stateDownload != DialogConstants.STATE_DOWNLOAD_LAUNCH )
				{
					// set the state as START
					DialogConstants.s_stateDownload = DialogConstants.STATE_DOWNLOAD_START;
					// show the dialog
					try {
						downloadAppDialog().show();
					} catch ( Exception e )
					{
						DialogConstants.s_stateDownload = DialogConstants.STATE_DOWNLOAD_FAIL;
					}
				}
			}
		}

	}
