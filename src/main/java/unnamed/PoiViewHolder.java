/*
 * View holder for POI list rows, stored as the row's tag.
 */
package unnamed;

import android.view.View;

final class PoiViewHolder extends RowViews {
	public PoiViewHolder(View convertView) {
		super(convertView);
	}
}
