/*
 * Stand-in for the ad SDK's banner view: a plain view that takes no room and shows no ad. It can
 * be inflated from a layout and accepts the project's ad requests without fetching anything.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Always hidden in this stub, unlike the SDK's view, which stays visible to show its ad.
		setVisibility(GONE);
	}

	/** No ad is fetched or shown. */
	public void loadAd(AdRequest request) {
	}
}
