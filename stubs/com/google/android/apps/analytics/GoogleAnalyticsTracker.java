/*
 * Stand-in for the analytics SDK's tracker: one shared instance that takes the project's calls and
 * sends nothing anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * The account and dispatch period are ignored here; the SDK's tracker starts a session that
	 * dispatches on that period.
	 */
	public void start(String accountId, int dispatchPeriod, Context context) {
	}

	public void trackPageView(String page) {
	}

	public void stop() {
	}
}
