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
 * Rate prompt, counted in private preferences under TAG_LAUNCH. A missing key reads as 1.
 */
public class RateAppHandler extends HandlerBase {
	Context m_context;
	String m_url;
	private SharedPreferences m_playerPrefs = null;
    SharedPreferences.Editor  m_playerPrefsEditor = null;
    private int m_rateCount;
    private static final String TAG_LAUNCH = "RateAppCount";

	/**
	 * 
	 * @param context
	 */
	public RateAppHandler(Context context) {
		m_context = context;
		
		m_url = "market://details?id=" + context.getPackageName();
		
		// load the state for rate the app.
		m_playerPrefs = m_context.getSharedPreferences("com.syleno.tools.settings.rateApp", Context.MODE_PRIVATE);
		m_playerPrefsEditor = m_playerPrefs.edit();
		// get the value of the rate counter
		m_rateCount = m_playerPrefs.getInt(TAG_LAUNCH, 1);
	}
	
	/**
	 * Call once per app start. The stored count rises by one per call while below 20. The count
	 * read at construction decides display: a multiple of 5 up to 20, i.e. 5, 10, 15, 20.
	 */
	public void autoLaunchRateApp()
	{
		// once the App is launched, we should record the number of the
		// launching of the APP.
		if ( m_rateCount < 20 )
		{
			m_playerPrefsEditor.putInt(TAG_LAUNCH, m_rateCount + 1);
			m_playerPrefsEditor.commit();
		}
		
		// "Later" stores 1, so the prompt returns on the fifth start after it (readings 1 to 5).
		// "Yes", "No" or cancel stores 99, which fails this test.
		if ( (m_rateCount % 5) == 0 && m_rateCount <= 20 )
		{
			// A dialog still marked LAUNCH is not stacked again.
			if ( DialogConstants.s_stateRate != DialogConstants.STATE_RATE_LAUNCH )
			{
				// set the state as START
				DialogConstants.s_stateRate = DialogConstants.STATE_RATE_START;
				// show the dialog
				try {
					rateAppDialog().show();
				} catch ( Exception e )
				{
					// FAIL (-1) leaves the next start free to retry.
					DialogConstants.s_stateRate = DialogConstants.STATE_RATE_FAIL;
				}
			}
		}
	}

	public OnClickListener createOnClickListener() {

		return new OnClickListener() {
			public void onClick(View v) {
				launchRateAppMsg(v);
			}
		};
	}

	/**
	 * Button path: shows when the count is a multiple of 5 or at least 20. After "Yes", "No" or
	 * cancel (99) every tap passes.
	 */
	public void launchRateAppMsg(View v) {
		
		if ( (m_rateCount % 5 ) == 0 || m_rateCount >= 20 )
		{
			if ( DialogConstants.s_stateRate != DialogConstants.STATE_RATE_LAUNCH )
			{
				// set the state as START
				DialogConstants.setRateState(DialogConstants.STATE_RATE_START);
				// show the dialog
				try {
					rateAppDialog().show();
				} catch ( Exception e )
				{
					DialogConstants.setRateState(DialogConstants.STATE_RATE_FAIL);
				}
			}
		}
	}
	
	/**
	 * The state becomes LAUNCH before show and stays so until a button or cancel. Until then both
	 * launch paths are blocked.
	 */
	public AlertDialog.Builder rateAppDialog() {
		// mark the dialog as launched
		DialogConstants.setRateState(DialogConstants.STATE_RATE_LAUNCH);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        builder.setTitle( HostResources.getId( "string", "rateTitle" ));
		builder.setMessage(HostResources.getId( "string", "rateAppString" ));
		

		builder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// we should keep the app from pop up again and again; so, we set the 
						// counter as a big number (99) once it is clicked by the user.
						m_playerPrefsEditor.putInt(TAG_LAUNCH, 99);
						m_playerPrefsEditor.commit();
						try {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(m_url));
							m_context.startActivity(i);
							// set the state as CLOSE
							DialogConstants.setRateState(DialogConstants.STATE_RATE_CLOSE);
						} catch ( ActivityNotFoundException e )
						{
							// no store app can open the link
							DialogConstants.setRateState(DialogConstants.STATE_RATE_FAIL);
						}
					}
				});

		builder.setNeutralButton( HostResources.getId( "string", "later" ),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// reset the counter so the dialog comes back later
						m_playerPrefsEditor.putInt(TAG_LAUNCH, 1);
						m_playerPrefsEditor.commit();
						// set the state as CLOSE
						DialogConstants.setRateState(DialogConstants.STATE_RATE_CLOSE);
					}
				});
		
        
        
		builder.setNegativeButton(android.R.string.no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// we should keep the app from pop up again and again; so, we set the 
						// counter as a big number (99) once it is clicked by the user.
						m_playerPrefsEditor.putInt(TAG_LAUNCH, 99);
						m_playerPrefsEditor.commit();
						// do nothing / just close the dialog
						// set the state as CLOSE
						DialogConstants.setRateState(DialogConstants.STATE_RATE_CLOSE);
					}
				});
		
		builder.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// we should keep the app from pop up again and again; so, we set the 
				// counter as a big number (99) once it is canceled by the user.
				m_playerPrefsEditor.putInt(TAG_LAUNCH, 99);
				m_playerPrefsEditor.commit();
				// set the state as CANCEL
				DialogConstants.setRateState(DialogConstants.STATE_RATE_CANCEL);
			}
		});
		return builder;
	}
}
