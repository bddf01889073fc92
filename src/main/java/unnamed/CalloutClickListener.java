/*
 * Forwards a click on a callout view to the owning overlay's listener, passing the marker item
 * bound at creation.
 */
package unnamed;

import android.view.View;

final class CalloutClickListener implements View.OnClickListener {
    final MarkerCalloutOverlay owner;
    final MarkerItem item;
    final View view;


    CalloutClickListener(MarkerCalloutOverlay owner, MarkerItem item, View view)
    {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }


    public final void onClick(View v)
    {
        // The click is dropped while no listener is set or clickEnabled is false.
        if(owner.calloutListener != null && owner.clickEnabled)
            owner.calloutListener.onItemClicked(item);
    }
}
