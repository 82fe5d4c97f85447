package com.flurry.android.monolithic.sdk.impl;

import java.util.HashMap;

/**
 * Stand-in for an analytics SDK's callback type, which can't be had here.
 */
interface fs {
	void a(fq type, fr priority, gx context, HashMap parameters);
}
