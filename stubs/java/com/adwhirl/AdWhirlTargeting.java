/*
 * Stand-in for the AdWhirl ad SDK's targeting settings: no ad is requested, so test mode changes
 * nothing.
 */
package com.adwhirl;

public class AdWhirlTargeting {
	public static void setTestMode(boolean testMode) {
	}
}
