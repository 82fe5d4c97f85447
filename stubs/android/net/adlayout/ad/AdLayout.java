package net.adlayout.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for an ad network's banner view, which can't be had here. It takes its place in the
 * layout and shows no ad.
 */
public class AdLayout extends View {
	public AdLayout(Context context) {
		super(context);
	}

	public void setAdLayoutListener(AdLayoutListener listener) {
		// no ad comes, so the listener is never called
	}

	public void onDestroy() {
		Log.i("AdLayout", "onDestroy");
	}
}
