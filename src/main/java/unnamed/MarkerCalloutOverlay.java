package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.safecanvas.ISafeCanvas;

/**
 * Item overlay that draws markers anchored per settings and shows a callout for the selected item.
 * Two callout views are kept and swapped on each new selection.
 */
public class MarkerCalloutOverlay extends ItemizedIconOverlay<OverlayItem> implements ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {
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
    protected final void onDrawItem(ISafeCanvas c, OverlayItem item, Point curScreenCoords, float orientation) {
        // determine stateOverridden
        MarkerItem markerItem = (MarkerItem) item;
        // stateOverridden is 4 only when mDrawFocusedItem holds and the focus is this very item instance; otherwise 0 is
        // passed to the drawable lookups.
        int stateOverridden = 0;
        if (mDrawFocusedItem && getFocus() == markerItem)
            stateOverridden = OverlayItem.ITEM_STATE_FOCUSED_MASK;

        // get drawable considering override (selected/unselected icon)
        Drawable marker = markerItem.getMarker(stateOverridden);
        if (marker == null) {
            marker = getDefaultMarker(stateOverridden);
        }
        // Bounds are recomputed on every draw, so a changed marker anchor in the settings applies
        // on the next frame.
        marker = setAnchorBounds(marker, settingsProvider);

        // draw marker
        if (isUsingSafeCanvas()) {
            // With the safe canvas the marker is drawn at once; otherwise drawing is deferred to a
            // CalloutDrawTask handed to c.
            drawAt(c.getSafeCanvas(), marker, curScreenCoords.x, curScreenCoords.y, false, orientation);
        } else {
            c.getUnsafeCanvas(new CalloutDrawTask(this, marker, curScreenCoords, orientation));
        }
    }

    /**
     * Always returns true, even when the tapped item is already selected and nothing changes.
     */
    @Override
    public final boolean onItemSingleTapUp(int index, OverlayItem itemObject) {
        MarkerItem newSelectedItem = (MarkerItem) itemObject;
        // Items are matched by key, not identity, so another instance with an equal key counts as
        // already selected.
        if (selectedItem == null || !selectedItem.getKey().equals(newSelectedItem.getKey())) {
            selectedItem = newSelectedItem;

            // center on selected item
            IMapController mapController = mapView.getController();
            mapController.animateTo(selectedItem.getPoint());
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

            // Offsets are truncated to int, e.g. 12.7 becomes 12. The callout is placed at getPoint()
            // shifted by them.
            int offsetX = (int) settingsProvider.getCalloutOffset().x;
            int offsetY = (int) settingsProvider.getCalloutOffset().y;
            MapView.LayoutParams layout = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, selectedItem.getPoint(), MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY);
            tempCalloutView.setLayoutParams(layout);
            tempView.setContent(selectedItem.getTitle(), selectedItem.getSnippet(), selectedItem.getIcon(), selectedItem.getSubtitle());

            // -1 means no callout color, so setColor is skipped.
            if (selectedItem.getColor() != -1) {
                tempView.setColor(selectedItem.getColor());
            }

            tempView.setDisclosureShown(clickEnabled);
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
        super(new ArrayList<OverlayItem>(),
                new BitmapDrawable(context.getResources(),
                        BitmapCacheManager.getInstance(context).loadMarkerImage(null, null)), null, new DefaultResourceProxyImpl(context));
        this.context = context;
        this.settingsProvider = settingsProvider;
        this.mapView = mapView;
        mOnItemGestureListener = this;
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
    public final boolean onItemLongPress(int index, OverlayItem item) {
        return false;
    }

    @Override
    public final int size() {
        return mItemList == null? 0 : mItemList.size();
    }

    /**
     * Sorts the items.
     */
    public final void sortItems() {
        // populate() is called after each change to mItemList, as in clearItems.
        Collections.sort(mItemList, new MarkerLatitudeComparator(this));
        populate();
    }

    /**
     * Repopulates the overlay.
     */
    public final void repopulate() {
        populate();
    }

    /**
     * Clears all items.
     */
    public final void clearItems() {
        mItemList.clear();
        populate();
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
    static void drawMarker(Canvas canvas, Drawable marker, int x, int y, float orientation) {
        drawAt(canvas, marker, x, y, false, orientation);
    }

    public static Drawable setAnchorBounds(Drawable marker, SettingsProvider settings) {
        // ensure the drawable has bounds
        double offsetX = settings.getMarkerAnchor().x;
        // Anchor values are fractions of the intrinsic size.
        double offsetY = settings.getMarkerAnchor().y;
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
