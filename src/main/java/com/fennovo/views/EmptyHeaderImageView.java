/*
 * An ImageView that tints its image through a lighting filter built from the EmptyHeaderColor
 * resource and shows a cached icon picked by name, hiding itself when no icon loads.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.BitmapCacheManager;
import unnamed.ColorRes;

public class EmptyHeaderImageView extends ImageView {

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EmptyHeaderImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		applyColorFilter();
	}

	public EmptyHeaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyColorFilter();
	}

	public EmptyHeaderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyColorFilter();
	}

	public EmptyHeaderImageView(Context context) {
		super(context);
		applyColorFilter();
	}

	private void applyColorFilter() {
		// A LightingColorFilter multiplies each pixel by the colour and adds 0, tinting the
		// bitmap; every constructor applies it.
		setColorFilter(new LightingColorFilter(getResources().getColor(ColorRes.EmptyHeaderColor), 0));
	}

	public void setName(String name) {
		// For a name such as Search the path is Empty/EmptyIconSearch.png; a null result sets
		// GONE, so the view also gives up its layout space.
		Bitmap bmp = BitmapCacheManager.getInstance(getContext()).loadImage("Empty/EmptyIcon" + name + ".png");
		if (bmp == null) {
			setVisibility(View.GONE);
		} else {
			setImageBitmap(bmp);
			setVisibility(View.VISIBLE);
		}
	}
}
