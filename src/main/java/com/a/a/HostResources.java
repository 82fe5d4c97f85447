/*
 * Keeps one Activity in a static field that every lookup reads, so the last setActivity call picks
 * the package searched; a lookup with none set throws a NullPointerException.
 */
package com.a.a;

import android.app.Activity;

/**
 * Looks up the host app's resources by name, so that the promotions library carries no R of its
 * own. setActivity must come before the first lookup.
 */
public class HostResources {
	private static Activity m_activity = null;

	public static void setActivity(Activity activity) {
		m_activity = activity;
	}

	/**
	 * Gives the id of the host's resource of this type ("string", "drawable") and name, or 0 if it
	 * has none.
	 */
	public static int getId(String type, String name) {
		// getIdentifier takes name, type, package, in the opposite order to this method's type and
		// name.
		return m_activity.getResources().getIdentifier(name, type, m_activity.getPackageName());
	}
}
