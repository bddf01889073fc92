/*
 * Supplies the two pages of the My Routes pager: page 0 shows the user's routes and page 1 the
 * favorites. Each page is a grid of RouteListAdapter items, or an empty-state layout when its list
 * is null or empty. The page view itself is the page object, added on instantiate and removed on
 * destroy, and POSITION_NONE makes every page rebuild on a data change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennovo.fragments.MyRoutesFragment;
import com.fennovo.outdoorish.model.Route;
import com.fennovo.views.EmptyHeaderImageView;

import java.util.List;

public final class RoutesPagerAdapter extends PagerAdapter {

	final MyRoutesFragment fragment;

	public RoutesPagerAdapter(MyRoutesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		// Fixed at two pages; instantiateItem and getPageTitle treat any position other than 0 as
		// favorites.
		return 2;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if (position == 0) {
			if (MyRoutesFragment.getRoutes(fragment) != null && MyRoutesFragment.getRoutes(fragment).size() > 0) {
				view = createRouteGrid(MyRoutesFragment.getRoutes(fragment), container);
			} else {
				view = MyRoutesFragment.getInflater(fragment).inflate(LayoutResources.tsi_fragment_myroutes_routes_empty, container, false);
				EmptyHeaderImageView emptyHeaderImageView = (EmptyHeaderImageView)view.findViewById(IdResources.emptyHeader);
				// The routes empty state names its header "Track", while the favorites empty state
				// below loads an image from the image cache instead.
				emptyHeaderImageView.setName("Track");
			}
		} else {
			if (MyRoutesFragment.getFavorites(fragment) != null && MyRoutesFragment.getFavorites(fragment).size() > 0) {
				view = createRouteGrid(MyRoutesFragment.getFavorites(fragment), container);
			} else {
				view = MyRoutesFragment.getInflater(fragment).inflate(LayoutResources.tsi_fragment_myroutes_favorites_empty, container, false);
				ImageView iv = (ImageView)view.findViewById(IdResources.emptyHeader);
				iv.setImageBitmap(this.fragment.imageCache.loadImage("Empty/EmptyIconFavorites.png"));
			}
		}
		// Every branch above assigns a view, so whatever is returned has also been added to the
		// container that destroyItem later removes it from.
		if (view != null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View)view);
	}

	/**
	 * Builds a new adapter from the given list on each call. The grid is padded top and bottom by
	 * the menu divider margin, with padding clipping off so items scroll into the padding. Taps go
	 * to a RouteItemClickListener that reads routes from this adapter.
	 */
	private View createRouteGrid(List<Route> routes, ViewGroup container) {
		GridView grid = (GridView)MyRoutesFragment.getInflater(fragment).inflate(LayoutResources.tsi_grid, container, false);
		RouteListAdapter adapter = new RouteListAdapter(this.fragment.getActivity(), this.fragment.settings);
		adapter.addAll(routes);
		grid.setAdapter(adapter);
		grid.setClipToPadding(false);
		grid.setPadding(0, this.fragment.getResources().getDimensionPixelOffset(DimenRes.menu_divider_margin), 0, this.fragment.getResources().getDimensionPixelOffset(DimenRes.menu_divider_margin));
		grid.setOnItemClickListener(new RouteItemClickListener(this, adapter));

		return grid;
	}

	/**
	 * Pages are rebuilt on every notifyDataSetChanged, so a refetched user shows its new lists.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// Position 0 gets the routes title; every other position gets the favorites title.
		return position == 0 ? this.fragment.getString(StringResourceIds.myroute_routes) : this.fragment.getString(StringResourceIds.myroute_favorites);
	}
}
