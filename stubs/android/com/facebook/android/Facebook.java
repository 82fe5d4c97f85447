package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for a sign-in and publishing service, which can't be had here. Sign-in completes at
 * once, and a dialog logs its action and parameters instead of posting them.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	private String m_appId;

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId) {
		m_appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		Log.i("Facebook", "authorize " + m_appId);
		listener.onComplete(new Bundle());
	}

	/**
	 * Only logged here; the real SDK hands this result to authorize's listener.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		Log.i("Facebook", "authorizeCallback " + requestCode + " " + resultCode);
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", "dialog " + action);
		for (String key : parameters.keySet()) {
			Log.i("Facebook", key + "=" + parameters.getString(key));
		}
		listener.onComplete(new Bundle());
	}

	/**
	 * Only logs; the real SDK also clears the stored session.
	 */
	public void logout(Context context) throws MalformedURLException, IOException {
		Log.i("Facebook", "logout");
	}
}
