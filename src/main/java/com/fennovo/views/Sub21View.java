/*
 * A plain view that is kept GONE on Lollipop and later. Every constructor hides it, and
 * setVisibility replaces any requested value with GONE on those versions, while older versions
 * take the requested visibility unchanged.
 */
package com.fennovo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class Sub21View extends View
{

	/**
	 * The four-argument View constructor exists only from Lollipop, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Sub21View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		hideOnLollipop();
	}

	public Sub21View(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		hideOnLollipop();
	}

	public Sub21View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		hideOnLollipop();
	}

	public Sub21View(Context context)
	{
		super(context);
		hideOnLollipop();
	}

	private void hideOnLollipop()
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			setVisibility(GONE);
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		// Because this override also runs from the constructors, no caller can make the view
		// visible on Lollipop or later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			super.setVisibility(GONE);
		}
		else
		{
			super.setVisibility(visibility);
		}
	}

}
