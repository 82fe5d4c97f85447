/*
 * Scales by the system display density, not by any given context's, so every caller gets the same
 * device-wide result.
 */
package com.a.a.a;

import android.content.res.Resources;

/**
 * Converts lengths given in dp to pixels for the current screen.
 */
public class DpConverter {
	public static int toPixels(int dp) {
		// Rounds to the nearest pixel: at density 1.5, 10dp gives 15.
		return (int)((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
	}
}
