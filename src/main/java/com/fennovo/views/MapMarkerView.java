/*
 * A callout bubble for map markers, with a title, an optional subtitle, an icon and a disclosure
 * arrow over a background drawable looked up by name. It starts GONE. show() measures itself
 * against the map's size and starts an overshoot expand animation through listener objects. hide()
 * runs an anticipate collapse together with a fade-out. The animating flag lets each of them start
 * at most once per shown/hidden cycle. Static accessors expose the sizes and the flag to those
 * listeners. Every touch is consumed so it does not reach the map.
 */
package com.fennovo.views;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.osmdroid.views.MapView;

import unnamed.BitmapCacheManager;
import unnamed.CalloutView;
import unnamed.MarkerExpandUpdateListener;
import unnamed.MarkerHideListener;
import unnamed.MarkerSizeUpdateListener;
import unnamed.MarkerVisibilityListener;

public class MapMarkerView extends FrameLayout implements CalloutView {
    private final MapView mapView;

    private final TextView subtitleView;
    private final TextView titleView;
    private final ImageView disclosureView;
    private final ImageView iconView;
    private int baseHeight;

    /**
     * Starting values only; show() and hide() overwrite both from measurement and baseHeight.
     */
    private int markerWidth = 660;
    private int markerHeight = 75;
    private int iconWidth;
    private int iconHeight;

    /**
     * Static, so all markers share one value. The constructor sets it to 8dp and show() to 16dp,
     * and hide() uses whatever the last call left.
     */
    private static int padding = 8;
    private boolean animating = false;
    private boolean customIcon = false;
    private boolean showDisclosure = true;

    public static int getMarkerWidth(final MapMarkerView view) {
        return view.markerWidth;
    }

    public static int getIconWidth(final MapMarkerView view) {
        return view.iconWidth;
    }

    public static int getMarkerHeight(final MapMarkerView view) {
        return view.markerHeight;
    }

    public static int getIconHeight(final MapMarkerView view) {
        return view.iconHeight;
    }

    public static boolean isAnimating(final MapMarkerView view) {
        return view.animating;
    }

    public MapMarkerView(final Context context, final MapView mapView) {
        super(context);
        this.mapView = mapView;

        setVisibility(GONE);
        // The collapsed and expanded target height, scaled by the user's font size because the
        // bubble holds text.
        baseHeight = (int) (55 * getResources().getDisplayMetrics().scaledDensity);


        padding = (int) (8 * getResources().getDisplayMetrics().density);
        // Bottom padding is 4dp more than the top; at density 2 that gives 8, 16, 8 and 24 pixels.
        setPadding((int) (4 * getResources().getDisplayMetrics().density), padding, (int) (4 * getResources().getDisplayMetrics().density), padding + (int) (4 * getResources().getDisplayMetrics().density));

        iconView = new ImageView(getContext(), null, -1);
        // Placeholder icon from the cache. Its intrinsic width fixes the text margins and the icon
        // slot, even after setContent sets another bitmap.
        BitmapDrawable iconDrawable = new BitmapDrawable(getResources(), BitmapCacheManager.getInstance(getContext()).loadIconImage(null, null));
        iconView.setImageDrawable(iconDrawable);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconWidth = 0;
        iconHeight = 0;

        disclosureView = new ImageView(getContext(), null, -1);
        disclosureView.setImageBitmap(BitmapCacheManager.getInstance(getContext()).loadImage("other/Disclosure.png"));
        disclosureView.setScaleType(ImageView.ScaleType.CENTER);

        titleView = new TextView(getContext(), null, -1);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setTextSize(COMPLEX_UNIT_SP, 14);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves room for the icon at the start and the disclosure arrow at the end, so the
        // ellipsized text never overlaps them.
        params.setMargins(iconDrawable.getIntrinsicWidth() + padding, 0, disclosureView.getDrawable().getIntrinsicWidth() + padding, 0);
        params.gravity = Gravity.TOP | Gravity.START;
        addView(titleView, params);

        subtitleView = new TextView(getContext(), null, -1);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setSingleLine();
        subtitleView.setTextSize(COMPLEX_UNIT_SP, 12);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(iconDrawable.getIntrinsicWidth() + padding, 0, disclosureView.getDrawable().getIntrinsicWidth() + padding, 0);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        addView(subtitleView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        addView(disclosureView, params);

        params = new LayoutParams(iconDrawable.getIntrinsicWidth(), LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        addView(iconView, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setContent(String title, String subTitle, Bitmap icon, String iconName) {
        titleView.setText(title);

        // The subtitle is attached only when it is non-empty. addView reuses the view's earlier
        // layout params, so its bottom gravity survives being removed and added again. The empty
        // text also drives show()'s title placement.
        if (subTitle != null && !subTitle.isEmpty()) {
            if (subtitleView.getParent() == null)
                addView(subtitleView);
            subtitleView.setText(subTitle);
        } else {
            subtitleView.setText("");
            if (subtitleView.getParent() != null)
                removeView(subtitleView);
        }
        iconView.setImageBitmap(icon);
        Drawable background;
        try {
            // An unknown name makes getIdentifier return 0, and getDrawable then throws, so the
            // fallback marker is used. customIcon records which case happened for setColor.
            background = getResources().getDrawable(getResources().getIdentifier(iconName, "drawable", getContext().getPackageName()));
            customIcon = true;
        } catch (Exception e) {
            background = getResources().getDrawable(getResources().getIdentifier("ts_othermarker_sel", "drawable", getContext().getPackageName()));
            customIcon = false;
        }
        // Icon size comes from the background drawable, not from the icon bitmap.
        iconWidth = background.getIntrinsicWidth();
        iconHeight = background.getIntrinsicHeight();
        setBackgroundDrawable(background);
    }

    @SuppressLint("WrongCall")
    @Override
    public final void hide() {
        // Width is capped at the map width minus twice the shared padding, and height at a third
        // of the map.
        onMeasure(MeasureSpec.makeMeasureSpec(mapView.getWidth() - padding * 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mapView.getHeight() / 3, MeasureSpec.AT_MOST));
        markerWidth = getMeasuredWidth();
        markerHeight = baseHeight;

        // Collapses only a bubble that is shown. The 70ms fade starts 250ms into the 320ms
        // collapse. The flag is cleared before the animation starts, so a show() called during the
        // collapse can start a new expand.
        if (animating) {
            final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            fadeOut.setStartDelay(250);
            fadeOut.setDuration(70);
            fadeOut.start();
            final ValueAnimator expand = ValueAnimator.ofFloat(1f, 0f);
            expand.setInterpolator(new AnticipateInterpolator());
            animating = false;
            expand.addUpdateListener(new MarkerExpandUpdateListener(this));
            expand.addListener(new MarkerHideListener(this));
            expand.setDuration(320);
            expand.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always returns true, so touches on the bubble never fall through to the map underneath.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void show() {
        // Also changes the shared padding that a later hide() measures with.
        padding = (int) (16 * getResources().getDisplayMetrics().density);
        onMeasure(MeasureSpec.makeMeasureSpec(mapView.getWidth() - padding * 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mapView.getHeight() / 2, MeasureSpec.AT_MOST));
        markerWidth = getMeasuredWidth();
        markerHeight = baseHeight;

        setClickable(false);
        // Hides the disclosure image when setDisclosureShown(false) was called before this show(), and
        // shows it again otherwise.
        disclosureView.setVisibility(showDisclosure ? VISIBLE : INVISIBLE);
        // A repeated show() while already shown only refreshes the measurement and does not
        // restart the animation.
        if (!animating) {
            final ValueAnimator expand = ValueAnimator.ofFloat(0f, 1f);
            expand.setInterpolator(new OvershootInterpolator(2));
            animating = true;
            LayoutParams params = (LayoutParams) titleView.getLayoutParams();
            // Without a subtitle the title is centered vertically instead of sitting at the top.
            if (subtitleView.getText().length() == 0)
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            else
                params.gravity = Gravity.TOP | Gravity.START;
            titleView.setLayoutParams(params);
            expand.addUpdateListener(new MarkerSizeUpdateListener(this));
            expand.addListener(new MarkerVisibilityListener(this));
            expand.setDuration(320);
            expand.start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }


    @Override
    public void setColor(int color) {
        // Only the fallback background is tinted, by multiplying; named custom drawables keep
        // their own colors. White leaves the fallback unchanged.
        if (!customIcon)
            getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void setDisclosureShown(boolean shown) {
        // Read only in show(), so it applies from the next show() on.
        showDisclosure = shown;
    }
}
