package com.flurry.android.monolithic.sdk.impl;

import java.util.HashMap;

/**
 * Stand-in for an analytics SDK's reporter, which can't be had here. Nothing calls gu, so nothing
 * reaches this.
 */
class gr {
	static void access$2200(fq type, fr priority, gx context, HashMap parameters) {
	}
}
