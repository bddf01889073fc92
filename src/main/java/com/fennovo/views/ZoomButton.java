/*
 * A vertical pair of image buttons, zoom-in above zoom-out, each taking half the height. Click
 * handling goes to ZoomInClickListener and ZoomOutClickListener, both built with this layout. The
 * listener set through setOnZoomListener is only stored here, and getZoomListenerOf lets code
 * outside the class read it. setZoomButtonsEnabled switches each direction on or off
 * independently.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import unnamed.DrawableIds;
import unnamed.ZoomInClickListener;
import unnamed.ZoomListener;
import unnamed.ZoomOutClickListener;

public class ZoomButton extends LinearLayout
{

	// ===========================================================
	// Fields
	// ===========================================================

	private ZoomListener zoomListener;

	private ImageButton zoomInButton;

	private ImageButton zoomOutButton;

	// ===========================================================
	// Constructors
	// ===========================================================

	public static ZoomListener getZoomListenerOf(ZoomButton zoomButton)
	{
		return zoomButton.zoomListener;
	}

	/**
	 * The three-argument LinearLayout constructor is marked for Honeycomb, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ZoomButton(final Context context)
	{
		super(context, null, 0);
		setOrientation(VERTICAL);

		// 8 dp of padding on each side of both buttons; at density 3 this is 24 px.
		int padding = (int) (getResources().getDisplayMetrics().density * 8);

		zoomInButton = new ImageButton(getContext(), null, 0);
		zoomInButton.setImageResource(DrawableIds.img_map_zoomin);
		zoomInButton.setBackgroundResource(DrawableIds.img_map_zoom_top_sel);
		zoomInButton.setPadding(padding, padding, padding, padding);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		// Height 0 with weight 1 on both buttons splits the layout's height equally between them.
		addView(zoomInButton, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		zoomOutButton = new ImageButton(getContext(), null, 0);
		zoomOutButton.setImageResource(DrawableIds.img_map_zoomout);
		zoomOutButton.setBackgroundResource(DrawableIds.img_map_zoom_bottom_sel);
		zoomOutButton.setPadding(padding, padding, padding, padding);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		addView(zoomOutButton, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * Stores the listener only; null is accepted and replaces any earlier listener.
	 */
	public void setOnZoomListener(ZoomListener listener)
	{
		this.zoomListener = listener;
	}

	public final void setZoomButtonsEnabled(final boolean zoomIn, final boolean zoomOut)
	{
		zoomInButton.setEnabled(zoomIn);
		zoomOutButton.setEnabled(zoomOut);
	}

}
