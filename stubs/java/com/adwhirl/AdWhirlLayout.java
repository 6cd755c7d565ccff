/*
 * Stand-in for the AdWhirl ad SDK's banner layout: a plain layout that serves no ad and opens no
 * connection. It only caps its measured size at the max width and height that it was given.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private int maxWidth;
	private int maxHeight;

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
	}

	/** No ad is served, so the interface is never called back. */
	public void setAdWhirlInterface(AdWhirlInterface i) {
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(cap(widthMeasureSpec, maxWidth), cap(heightMeasureSpec, maxHeight));
	}

	private static int cap(int measureSpec, int max) {
		if (max <= 0 || MeasureSpec.getSize(measureSpec) <= max
				&& MeasureSpec.getMode(measureSpec) != MeasureSpec.UNSPECIFIED) {
			return measureSpec;
		}
		return MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
	}
}
