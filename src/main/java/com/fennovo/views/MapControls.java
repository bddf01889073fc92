/*
 * Builds a map overlay in code: a locate button at bottom-right with a rotatable drawable, and a
 * double-height zoom control at bottom-left. Callers attach click and zoom listeners through
 * setters and push zoom limits through update. When the view is attached, the zoom control's
 * visibility follows the "pref_zoombtn" preference.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.RotateDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import unnamed.DrawableIds;
import unnamed.ZoomListener;

public class MapControls extends FrameLayout {
    private ImageButton locateButton;
    private RotateDrawable locateDrawable;
    private ZoomButton zoomButton;
    private SharedPreferences preferences;

    public MapControls(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MapControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MapControls(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Sizes are given in dp and converted to pixels; at density 2, 48dp becomes 96px. The zoom
        // control is twice as tall as the locate button.
        int imageSize = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);

        locateButton = new ImageButton(getContext(), null, 0);
        locateButton.setImageResource(DrawableIds.ic_rotate_to_route_rotator);
        locateButton.setBackgroundResource(DrawableIds.btn_map_overlay);
        locateButton.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new LayoutParams(imageSize, imageSize);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.setMargins(margin, margin, margin, margin);
        addView(locateButton, params);

        zoomButton = new ZoomButton(getContext());
        params = new LayoutParams(imageSize, imageSize*2);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.setMargins(margin, margin, margin, margin);
        addView(zoomButton, params);

        // The image resource set above must be a RotateDrawable or this cast throws. Callers get
        // it through getLocateDrawable to rotate the icon.
        locateDrawable = (RotateDrawable) locateButton.getDrawable();

        // Stored here and read on every attach.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public void setOnLocateClickListener(OnClickListener listener) {
        locateButton.setOnClickListener(listener);
    }

    public void setOnZoomListener(ZoomListener listener) {
        zoomButton.setOnZoomListener(listener);
    }

    public final void setZoomState(boolean isMaxZoom, boolean isMinZoom) {
        // Passed through unchanged. update supplies "zoom below max" first and "zoom above 5"
        // second, so zoom 5 with max 18 gives (true, false).
        zoomButton.setZoomButtonsEnabled(isMaxZoom, isMinZoom);
    }

    /**
     * Enables each zoom button while the map can still zoom that way; 5 is the map's minimum zoom.
     */
    public final void update(int zoom, int maxZoom) {
        setZoomState(zoom < maxZoom, zoom > 5);
    }

    public void setZoomVisible(boolean visible) {
        if (visible)
            zoomButton.setVisibility(VISIBLE);
        else
            zoomButton.setVisibility(GONE);
    }

    public void setFollowEnabled(boolean enabled) {
        // Follow mode is shown through the button's selected state.
        locateButton.setSelected(enabled);
    }

    public RotateDrawable getLocateDrawable() {
        return locateDrawable;
    }

    public View getLocateButton() {
        return locateButton;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preferences are skipped in the layout editor. With no stored value the zoom control is
        // hidden.
        if (!isInEditMode())
            setZoomVisible(preferences.getBoolean("pref_zoombtn", false));
    }
}
