package unnamed;

import android.view.View;

/**
 * Reports the bound item only while a listener is set and clickEnabled is true at click time.
 */
final class CalloutClickListener implements android.view.View.OnClickListener {
    final MarkerCalloutOverlay owner;
    final MarkerItem item;
    final View view;


    CalloutClickListener(MarkerCalloutOverlay markercalloutoverlay, MarkerItem marker, View vw)
    {
        owner = markercalloutoverlay;
        item = marker;
        view = vw;
    }


    public final void onClick(View v)
    {
        if(owner.calloutListener != null && ((MarkerCalloutOverlay) owner).clickEnabled)
            owner.calloutListener.onItemClicked(item);
    }
}
