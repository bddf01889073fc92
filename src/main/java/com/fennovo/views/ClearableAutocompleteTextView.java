package com.fennovo.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

//custom AutoCompleteTextView with clear handling
public class ClearableAutocompleteTextView extends AutoCompleteTextView {

	/**
	 * Must be non-null whenever a right compound drawable is shown, because its width sets the tap
	 * area.
	 */
	public Drawable clearDrawable;
	boolean cleared = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// only handle clicks while the clear button is shown
		if (getCompoundDrawables()[2] == null) return super.onTouchEvent(event);

		// Only the finger lift counts as a click. Down and move events go straight to the default
		// handling.
		if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);

		//detect click on the actual clear button
		if (event.getX() > getWidth() - getPaddingRight()
			- clearDrawable.getIntrinsicWidth()) {

			//clear the text and hide the button
			setText("");
			if (this == null
				|| getText().toString().equals("")
				|| getText().toString().length() == 0) {
				setCompoundDrawables(null, null, null, null);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(null, null,
					clearDrawable, null);
			}
			// Set by every tap that clears the text and never reset here. The event still reaches
			// the superclass below.
			cleared = true;
		}

		return super.onTouchEvent(event);
	}

	public ClearableAutocompleteTextView(Context context) {
		super(context);
	}

	public ClearableAutocompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
