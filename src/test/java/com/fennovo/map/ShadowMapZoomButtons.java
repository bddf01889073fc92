/*
 * Robolectric shadow for ZoomButtonsController whose two enable setters do nothing, so osmdroid's
 * MapView can toggle its built-in zoom buttons on every zoom without reaching controls the parent
 * shadow never built.
 */
package com.fennovo.map;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * Host gap: Robolectric's own shadow skips the constructor that builds the zoom controls, so
 * osmdroid's MapView (which enables and disables them on every zoom) would hit a null. The
 * built-in zoom controls stay hidden in the app; only their enabled state is skipped here.
 */
@Implements(ZoomButtonsController.class)
public class ShadowMapZoomButtons extends ShadowZoomButtonsController {

    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }
}
