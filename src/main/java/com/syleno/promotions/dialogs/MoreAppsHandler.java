/*
 * Opens a store listing of the publisher's apps when its button is tapped. The m_isAmazon flag,
 * fixed at construction (false with the one-argument constructor), picks between a market: search
 * URI and a web URL. No DialogConstants state is touched, and failures are swallowed silently.
 */
package com.syleno.promotions.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

public class MoreAppsHandler extends HandlerBase {
	private Context m_context;
	private boolean m_isAmazon;

	public MoreAppsHandler(Context context) {
		m_context = context;
		m_isAmazon = false;
	}

	public MoreAppsHandler(Context context, boolean isAmazon) {
		m_context = context;
		m_isAmazon = isAmazon;
	}

	public OnClickListener createOnClickListener() {

		return new OnClickListener() {
			public void onClick(View v) {
				launchMoreAppsIntentMsg(v);
			}
		};
	}

	public void launchMoreAppsIntentMsg(View v) {
		try {
			moreAppsIntent();
		} catch (Exception e) {
			// launch the MORE APPS failed.
		}
		return;
	}

	public void moreAppsIntent() {
		// open the store page listing the publisher's apps
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		// The market: scheme needs a store app that handles it, while the other branch is an http
		// link a browser can open.
		if (m_isAmazon == false) {
			marketIntent.setData(Uri
					.parse("market://search?q=example+apps"));
		} else {
			marketIntent
					.setData(Uri
							.parse("http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&node=2350149011&field-brandtextbin=Example%20Apps"));
		}
		m_context.startActivity(marketIntent);
	}
}
