/*
 * Row view holder for RouteListAdapter. It extends RowViews with a lock icon that is created in
 * code and appended to categoryImages, so private routes can be marked.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class RouteViewHolder extends RowViews {
    final RouteListAdapter adapter;
    public ImageView lockIcon;

    public RouteViewHolder(RouteListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Built from the adapter's context, one per inflated row.
        this.lockIcon = new ImageView(adapter.getContext());
        this.lockIcon.setImageResource(DrawableIds.ic_lock);
        // Added at wrap-content size. The adapter sets its visibility per row.
        categoryImages.addView(this.lockIcon, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
