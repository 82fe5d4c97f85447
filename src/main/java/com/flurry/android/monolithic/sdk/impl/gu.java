/*
 * Forwards each fs callback, with all four arguments unchanged, to gr.access$2200.
 */
package com.flurry.android.monolithic.sdk.impl;

import java.util.HashMap;

final class gu implements fs {

	gu() {
		
	}

    @Override
    public void a(fq type, fr priority, gx context, HashMap parameters) {
        gr.access$2200(type, priority, context, parameters);
    }

}
