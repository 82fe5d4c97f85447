/*
 * Opens the system share chooser with a plain-text message that ends in the app's store link,
 * built from the package name, then shows a thank-you toast. A tap runs launchShareAppIntentMsg,
 * which sets the share state to START. moreAppsIntent then sets it to LAUNCH, and any exception
 * turns it to FAIL. Nothing records CLOSE or CANCEL, so after a successful launch the state stays
 * LAUNCH.
 */
package com.syleno.promotions.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

public class ShareAppHandler extends HandlerBase {

	private Context m_context;
	private String m_url;

	/**
	 * 
	 * @param context
	 */
	public ShareAppHandler(Context context) {
		m_context = context;
		m_url = "https://market.android.com/details?id=" + m_context.getPackageName();
	}

	public OnClickListener createOnClickListener() {

		return new OnClickListener() {
			public void onClick(View v) {
				launchShareAppIntentMsg(v);
			}
		};
	}

	public void launchShareAppIntentMsg(View v) {
		
		// set the state as START
		DialogConstants.setShareState(DialogConstants.STATE_SHARE_START);	
		try {
			moreAppsIntent();
		} catch (Exception e) {
			// launch the share chooser failed.
			DialogConstants.setShareState(DialogConstants.STATE_SHARE_FAIL);	
		}
		
		return;
	}

	public void moreAppsIntent() {
		// open the share chooser
		DialogConstants.setShareState(DialogConstants.STATE_SHARE_LAUNCH);
		android.content.Intent shareIntent = new android.content.Intent(
				android.content.Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enjoy this app with your friends! " + m_url);
	    // createChooser always shows the picker, even when a default app exists. The toast appears
	    // at once, before the user has shared anything.
	    m_context.startActivity(android.content.Intent.createChooser(shareIntent, DialogConstants.SHARE_TITLE));
	    Toast.makeText(m_context, DialogConstants.SHARE_REPLY, 
				   Toast.LENGTH_LONG).show();
	}
}
