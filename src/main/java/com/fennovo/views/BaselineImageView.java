/*
 * An ImageView whose baseline is its bottom edge, so it can line up with text baselines in a
 * layout.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaselineImageView extends ImageView {

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BaselineImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public BaselineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaselineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaselineImageView(Context context) {
		super(context);
	}

	//fix baseline for images
	@Override
	public int getBaseline() {
		// Before layout the height is zero, so the drawable's intrinsic height is used instead;
		// with no drawable and no height the baseline is 0.
		if (getDrawable() != null && getHeight() == 0) {
			return getDrawable().getIntrinsicHeight();
		} else {
			return getHeight();
		}
	}
}
