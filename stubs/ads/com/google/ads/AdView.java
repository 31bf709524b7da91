/*
 * Stand-in for the ad SDK's banner view. Ads are a service that is not rebuilt here: this view
 * loads nothing and only shows a plain "Ad" placeholder while an ad is requested.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows "Ad" instead of fetching an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}

	public void stopLoading() {
		setText(null);
	}
}
