package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * Row holder that adds a lock icon to the category image area.
 */
final class RouteViewHolder extends RowViews {
    final RouteListAdapter adapter;
    public ImageView lockIcon;

    public RouteViewHolder(RouteListAdapter paramRouteListAdapter, View paramView) {
        super(paramView);
        this.adapter = paramRouteListAdapter;
        this.lockIcon = new ImageView(paramRouteListAdapter.getContext());
        this.lockIcon.setImageResource(DrawableIds.ic_lock);
        // Added at wrap-content size (-2). The adapter sets its visibility per row.
        categoryImages.addView(this.lockIcon, -2, -2);
    }
}
