package com.tacotysh.mk.libs.openxad;

/**
 * Stand-in for an ad SDK's helper, which can't be had here. Main only declares a field of this
 * type, so it has no members.
 */
public class OpenXadHelper {
}
