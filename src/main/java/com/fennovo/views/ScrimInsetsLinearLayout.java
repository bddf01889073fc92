/*
 * A LinearLayout that records the system window insets it receives, pads its content below the top
 * inset, and paints a solid colour into the inset strips on top of its children. The colour
 * resource depends on the API level. fitSystemWindows stores the insets and turns drawing on, and
 * draw then paints the four strips after the normal drawing. The drawable's callback is attached
 * only while the view is in a window.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ColorRes;
import android.support.v4.view.ViewCompat;
import unnamed.OnInsetsCallback;

public class ScrimInsetsLinearLayout extends LinearLayout
{

	private Drawable scrimDrawable;
	private Rect insets;
	private Rect scrimBounds = new Rect();
	private OnInsetsCallback insetsCallback;

	public ScrimInsetsLinearLayout(Context context)
	{
		super(context);
		initScrim();
	}

	public ScrimInsetsLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initScrim();
	}

	public ScrimInsetsLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initScrim();
	}

	private void initScrim()
	{
		// Lollipop and later use the dark action bar colour; older versions use the solid action
		// bar colour.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			scrimDrawable = new ColorDrawable(getResources().getColor(ColorRes.ActionBarDark));
		}
		else
		{
			scrimDrawable = new ColorDrawable(getResources().getColor(ColorRes.ActionBarColorSolid));
		}
		// Self-drawing stays off until fitSystemWindows turns it on, which it does only when a
		// drawable exists.
		setWillNotDraw(true);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets)
	{
		// The insets are copied, so later changes to the caller's Rect do not move the strips.
		this.insets = new Rect(insets);

		setWillNotDraw(scrimDrawable == null);
		// Schedules a redraw on the next animation frame so the strips match the new insets.
		ViewCompat.postInvalidateOnAnimation(this);

		if (insetsCallback != null)
		{
			OnInsetsCallback callback = insetsCallback;
		}

		// Only the top inset becomes padding; left, right and bottom padding are set to 0,
		// replacing any earlier padding.
		setPadding(0, insets.top, 0, 0);
		// Returning false leaves the insets unconsumed for the rest of the hierarchy.
		return false;
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (insets != null && scrimDrawable != null)
		{
			int sc = canvas.save();
			// Offsets by the scroll position so the strips stay fixed to the visible area. For a
			// 1080x1920 view with top 75 and bottom 144, the strips are rows 0..75 and 1776..1920,
			// and the side strips span 75..1776 so the corners are not painted twice.
			canvas.translate(getScrollX(), getScrollY());

			// Top.
			scrimBounds.set(0, 0, width, insets.top);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Bottom.
			scrimBounds.set(0, height - insets.bottom, width, height);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Left.
			scrimBounds.set(0, insets.top, insets.left, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			// Right.
			scrimBounds.set(width - insets.right, insets.top, width, height - insets.bottom);
			scrimDrawable.setBounds(scrimBounds);
			scrimDrawable.draw(canvas);

			canvas.restoreToCount(sc);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (scrimDrawable != null)
		{
			// Lets the drawable's invalidations reach this view; the callback is cleared on detach
			// so the drawable stops referring to the view.
			scrimDrawable.setCallback(this);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (scrimDrawable != null)
		{
			scrimDrawable.setCallback(null);
		}
	}

	public void setOnInsetsCallback(OnInsetsCallback insetsCallback)
	{
		this.insetsCallback = insetsCallback;
	}

}
