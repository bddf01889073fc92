/*
 * Callback taking a Rect with the insets received by ScrimInsetsLinearLayout.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Told of the insets ScrimInsetsLinearLayout receives.
 */
public interface OnInsetsCallback {
    void onInsetsChanged(Rect insets);
}
