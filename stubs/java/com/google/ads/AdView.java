package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AdMob's AdView (the ad service is not rebuilt here): a plain grey banner of the
 * ad's size that loads no ad.
 */
public class AdView extends View {

	private AdSize adSize = AdSize.BANNER;

	/**
	 * The XML attributes go only to View, so a banner inflated from layout is always BANNER here,
	 * whereas AdMob's AdView reads its ad size and unit id from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		this(activity, null);
		this.adSize = adSize;
	}

	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
