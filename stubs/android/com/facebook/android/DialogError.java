package com.facebook.android;

/**
 * Stand-in for the publishing service's dialog error, which can't be had here.
 */
public class DialogError extends Throwable {
}
