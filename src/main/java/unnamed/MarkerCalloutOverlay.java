package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;

import org.osmdroid.views.MapView;

/**
 * Item overlay that draws markers anchored per settings and shows a callout for the selected item.
 * Two callout views are kept and swapped on each new selection.
 */
public class MarkerCalloutOverlay extends dag implements dak {
    /**
     * Currently selected item.
     */
    protected MarkerItem selectedItem = null;
    /**
     * Is click on callout enabled
     */
    boolean clickEnabled = true;
    /**
     * Android context.
     */
    protected Context context;
    /**
     * Settings provider.
     */
    protected SettingsProvider settingsProvider;
    /**
     * Map view.
     */
    protected MapView mapView;
    /**
     * Callout View.
     */
    protected CalloutView calloutView, pendingCalloutView;
    /**
     * Callout listener.
     */
    protected MarkerCalloutListener calloutListener;
    /**
     * Callout views as added to the map view.
     */
    protected View calloutLayoutA, calloutLayoutB;

    @Override
    protected final void a(dbc c, dat item, Point curScreenCoords, float orientation) {
        // determine stateOverridden
        MarkerItem mitem = (MarkerItem) item;
        // stateOverridden is 4 only when q holds and r is this very item instance; otherwise 0 is
        // passed to the drawable lookups.
        int stateOverridden = 0;
        if (q && r == mitem)
            stateOverridden = 4;

        // get drawable considering override (selected/unselected icon)
        Drawable marker = mitem.a(stateOverridden);
        if (marker == null) {
            marker = c(stateOverridden);
        }
        // Bounds are recomputed on every draw, so a changed marker anchor in the settings applies
        // on the next frame.
        marker = setAnchorBounds(marker, settingsProvider);

        // draw marker
        if (y) {
            // With y set the marker is drawn at once; otherwise drawing is deferred to a
            // CalloutDrawTask handed to c.
            dar.b(c.a(), marker, curScreenCoords.x, curScreenCoords.y, orientation);
        } else {
            c.a(new CalloutDrawTask(this, marker, curScreenCoords, orientation));
        }
    }

    /**
     * Always returns true, even when the tapped item is already selected and nothing changes.
     */
    @Override
    public final boolean a(int index, Object itemObject) {
        MarkerItem newSelectedItem = (MarkerItem) itemObject;
        // Items are matched by key, not identity, so another instance with an equal key counts as
        // already selected.
        if (selectedItem == null || !selectedItem.getKey().equals(newSelectedItem.getKey())) {
            selectedItem = newSelectedItem;

            // center on selected item
            cwx mapController = mapView.getController();
            mapController.a(selectedItem.h());
            // The pending view is hidden before the swap. Afterwards tempView, the former current
            // view, receives the new content and is shown.
            pendingCalloutView.hide();

            // Layouts and callout views are swapped together, so each layout stays the View of its
            // CalloutView, as paired in the constructor.
            View tempCalloutView = calloutLayoutA;
            calloutLayoutA = calloutLayoutB;
            calloutLayoutB = tempCalloutView;
            CalloutView tempView = calloutView;
            calloutView = pendingCalloutView;
            pendingCalloutView = tempView;
            // Raised so the newly filled callout draws above the other one.
            tempCalloutView.bringToFront();

            // A fresh listener binds the item chosen now, so a click reports the item this callout
            // shows.
            tempCalloutView.setOnClickListener(new CalloutClickListener(this, newSelectedItem, tempCalloutView));

            // Offsets are truncated to int, e.g. 12.7 becomes 12. The callout is placed at h()
            // shifted by them.
            int offsetX = (int) settingsProvider.getCalloutOffset().x;
            int offsetY = (int) settingsProvider.getCalloutOffset().y;
            dac layout = new dac(selectedItem.h(), offsetX, offsetY);
            tempCalloutView.setLayoutParams(layout);
            tempView.setContent(selectedItem.f(), selectedItem.g(), selectedItem.getIcon(), selectedItem.getSubtitle());

            // -1 means no callout color, so setColor is skipped.
            if (selectedItem.getColor() != -1) {
                tempView.setColor(selectedItem.getColor());
            }

            tempView.setClickable2(clickEnabled);
            tempView.show();

            // The listener is optional and is notified only after the callout is shown.
            if (calloutListener != null) {
                calloutListener.onItemSelected(newSelectedItem);
            }
        }


        return true;
    }

    /**
     * Creates the marker callout overlay.
     *
     * @param context          android context
     * @param mapView          osmdroid view
     * @param settingsProvider settings provider
     * @param calloutView      Callout View
     * @param pendingCalloutView Pending Callout View
     */
    public MarkerCalloutOverlay(Context context, MapView mapView, SettingsProvider settingsProvider,
                                CalloutView calloutView, CalloutView pendingCalloutView) {
        // The default marker comes from loadMarkerImage(null, null).
        super(new ArrayList<dat>(),
                new BitmapDrawable(context.getResources(),
                        BitmapCacheManager.getInstance(context).loadMarkerImage(null, null)), new cwq(context));
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.mapView = mapView;
        l = this;
        this.calloutView = calloutView;
        this.pendingCalloutView = pendingCalloutView;
        // The casts require every CalloutView passed in to be a View; otherwise a
        // ClassCastException is thrown here.
        this.calloutLayoutA = (View) calloutView;
        this.calloutLayoutB = (View) pendingCalloutView;
        this.calloutView.hide();
        this.pendingCalloutView.hide();
        // Both callout views are added to the map view once; later selections only swap and
        // reposition them.
        this.mapView.addView(calloutLayoutA);
        this.mapView.addView(calloutLayoutB);
    }


    @Override
    public final int a() {
        return k == null? 0 : k.size();
    }

    /**
     * Sorts the items.
     */
    public final void sortItems() {
        // f() is called after each change to k, as in clearItems.
        Collections.sort(k, new MarkerLatitudeComparator(this));
        f();
    }

    /**
     * Clears all items.
     */
    public final void clearItems() {
        k.clear();
        f();
    }

    /**
     * Sets the callout listener.
     *
     * @param calloutListener MarkerCalloutListener
     */
    public final void setCalloutListener(MarkerCalloutListener calloutListener) {
        this.calloutListener = calloutListener;
    }


    // ===========================================================
    // Static Methods
    // ===========================================================
    public static Drawable setAnchorBounds(Drawable marker, SettingsProvider st) {
        // ensure the drawable has bounds
        double offsetX = st.getMarkerAnchor().x;
        // Anchor values are fractions of the intrinsic size.
        double offsetY = st.getMarkerAnchor().y;
        int anchorX = (int) (offsetX * marker.getIntrinsicWidth());
        int anchorY = (int) (offsetY * marker.getIntrinsicHeight());
        // e.g. anchor (0.5, 1.0) on a 40x60 drawable gives bounds (-20, -60, 20, 0), putting the
        // bottom centre on the draw point.
        marker.setBounds(-anchorX, -anchorY, (int) ((1 - offsetX) * marker.getIntrinsicWidth()),
                (int) ((1 - offsetY) * marker.getIntrinsicHeight()));

        // The same drawable is mutated and returned.
        return marker;
    }

    /**
     * Hides the active callout.
     */
    public final void hideCallout() {
        // Both views are hidden because after swaps either one may be visible.
        this.calloutView.hide();
        this.pendingCalloutView.hide();
        // Called even when nothing is selected, so the listener can receive null.
        if (calloutListener != null) {
            calloutListener.onItemDeselected(selectedItem);
        }
        selectedItem = null;
    }
}
