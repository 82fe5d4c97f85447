package com.flurry.android.monolithic.sdk.impl;

/**
 * Stand-in for a type of an analytics SDK, which can't be had here; gu only passes it on.
 */
class fr {
}
