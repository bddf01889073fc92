/*
 * Side navigation menu built in code. It stacks a header (a user header when the app's own login
 * is enabled, otherwise an image), the configured main and sub menu items, a flexible spacer and a
 * footer logo in a vertical layout inside a ScrollView. While building, it opens and highlights
 * the item to select, chosen from saved state, the current selection or a sticky SidebarItemHolder
 * event. The fragment is registered on the default EventBus from attach to detach, and
 * onEventMainThread highlights the item whose title matches a posted holder. The selection is kept
 * as the item title and saved across recreation.
 */
package com.fennovo.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fennovo.fragments.sidebar.SelectionFragment;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.LoggedInHeaderView;

import java.util.HashMap;

import unnamed.BitmapCacheManager;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DrawableIds;
import de.greenrobot.event.EventBus;
import unnamed.IdResources;
import unnamed.MainMenuImages;
import unnamed.SidebarItemHolder;
import unnamed.SidebarItemListener;

public class SidebarFragment extends SelectionFragment {

	private static final String SELECTED_ITEM = "selected";
	private LoggedInHeaderView headerView;

	Activity activity;

	private LinearLayout menuLayout;

	/**
	 * Title of the selected item. The empty string means the first shown item is selected.
	 */
	private String selectedTitle;

	/**
	 * Maps item titles to their views for event lookups. Items that share a title overwrite
	 * earlier entries.
	 */
	private HashMap<String, View> menuViews = new HashMap<String, View>();

	private BitmapCacheManager menuImageCache;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			selectedTitle = savedInstanceState.getString(SELECTED_ITEM);
		}
		menuImageCache = BitmapCacheManager.getInstance(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A sticky event stays on the bus after it is posted, so a menu item requested before this
		// view existed can still be selected here.
		SidebarItemHolder sidebarItemHolder = EventBus.getDefault().getStickyEvent(SidebarItemHolder.class);

		// Order of sources for the selection: an empty default, then saved state, then the tag of
		// a view still selected from an earlier view of this fragment, which wins.
		selectedTitle = "";
		if (savedInstanceState != null) {
			selectedTitle = savedInstanceState.getString(SELECTED_ITEM);
		}

		if (selectedView != null) {
			selectedTitle = (String) selectedView.getTag(IdResources.selectorTag);
		}

		FennovoSettings menuSettings = FennovoSettings.getInstance(getActivity());

		float oneDp = getResources().getDisplayMetrics().density;

		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		menuLayout = new LinearLayout(getActivity());
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.setGravity(Gravity.BOTTOM);
		scrollView.addView(menuLayout);
		// Lets the inner layout stretch to at least the viewport height, so the weighted fill view
		// below can push the logo to the bottom.
		scrollView.setFillViewport(true);

		if (settings.getLogin().isFennovoLoginEnabled()) {
			headerView = new LoggedInHeaderView(getActivity());
			headerView.setLanguage(settings.getLanguage());
			headerView.setUser(outdoorishHelper.loadUser());

			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			headerParams.gravity = Gravity.CENTER;
			headerParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin));

			menuLayout.addView(headerView, headerParams);
		} else {
			ImageView headerImageView = new ImageView(getActivity());
			headerImageView.setImageBitmap(MainMenuImages.loadMainMenuImage(menuImageCache, settings.getLanguage()));
			headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			float density = getResources().getDisplayMetrics().density;
			// Top and bottom padding are the configured header margin in dp converted to pixels.
			// For example, a margin of 10 at density 2 gives 20 px on each side.
			headerImageView.setPadding(0, (int) (settings.getSidebarTableViewSettings().getHeaderMargin() * density), 0, (int) (density * settings.getSidebarTableViewSettings().getHeaderMargin()));

			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			headerParams.gravity = Gravity.CENTER;

			menuLayout.addView(headerImageView, headerParams);
		}

		// 8 dp in pixels, for example 12 px at density 1.5; used for the footer logo.
		int padding = (int) (8 * oneDp);

		// Main points come first, then sub points, in one array that keeps each list's order.
		SidebarMenuItem[] menuItems = new SidebarMenuItem[menuSettings.getMainPoints().length + menuSettings.getSubPoints().length];
		System.arraycopy(menuSettings.getMainPoints(), 0, menuItems, 0, menuSettings.getMainPoints().length);
		System.arraycopy(menuSettings.getSubPoints(), 0, menuItems, menuSettings.getMainPoints().length, menuSettings.getSubPoints().length);

		boolean isFirst = true;
		boolean lastParent = true;
		for (SidebarMenuItem item : menuItems) {
			// Items with no fragment class to open, or marked invisible, get no view at all.
			if (item.getFragmentClass() == null
					|| item.getFragmentClass().length() == 0) {
				continue;
			}
			if (!item.isVisible()) {
				continue;
			}
			View menuItem = item.createMenuItem(getActivity(), inflater);
			menuViews.put(item.getTitle(), menuItem);

			SidebarItemListener listener = new SidebarItemListener(item, activity, this, settings);

			menuItem.setOnClickListener(listener);

			// An item is opened and highlighted when any of three cases holds: it is the first
			// shown item and nothing was selected; its title matches the saved selection, ignoring
			// case; or its name matches the sticky event's item and it has no sub points. onClick
			// is called directly, so the item opens as if tapped.
			if ((isFirst && selectedTitle.length() == 0) || (item.getTitle().equalsIgnoreCase(selectedTitle)) || (sidebarItemHolder != null && item.getName() != null && item.getName().equalsIgnoreCase(sidebarItemHolder.getMenuItem().getName()) && item.getPoints() == null)) {
				listener.onClick(menuItem);
				selectView(menuItem);
			}
			isFirst = false;

			// lastParent records whether the previous item was a main point and starts as true. A
			// divider therefore goes in wherever a non-main item follows a main one: for main A,
			// main B, sub C, sub D, only C gets a divider above it.
			if (lastParent && !item.isMainPoint()) {
				View divider = new View(getActivity());
				divider.setBackgroundColor(getResources().getColor(ColorRes.menu_divider_color));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.menu_divider_height));
				layoutParams.setMargins(0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin), 0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin));
				menuLayout.addView(divider, layoutParams);
			}
			menuLayout.addView(menuItem);
			lastParent = item.isMainPoint();
		}

		// Add the Fill View
		View fill = new View(getActivity(), null, -1);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 takes all leftover height, which keeps the logo at the bottom when the menu is
		// short.
		viewParams.weight = 1;
		viewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		menuLayout.addView(fill, viewParams);

		// Add the Footer
		ImageView logo = new ImageView(getActivity(), null, -1);
		logo.setImageResource(DrawableIds.img_side_logo);

		logo.setScaleType(ImageView.ScaleType.CENTER);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		footerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		logo.setPadding(padding, padding, padding, padding);
		menuLayout.addView(logo, footerParams);

		if (headerView != null) {
			// The header gets its own bus registration for the life of this view; onDestroyView
			// removes it.
			EventBus.getDefault().register(headerView);
		}
		return scrollView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Prefers the live selected view's tag; falls back to the title chosen while building.
		if (selectedView != null) {
			outState.putString(SELECTED_ITEM,
					(String) selectedView.getTag(IdResources.selectorTag));
		} else {
			outState.putString(SELECTED_ITEM, selectedTitle);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (headerView != null) {
			EventBus.getDefault().unregister(headerView);
		}
	}

	/**
	 * Called by EventBus on the main thread. It highlights the view for the holder's title without
	 * calling that view's click listener.
	 */
	public void onEventMainThread(SidebarItemHolder holder) {
		View item = menuViews.get(holder.getMenuItem().getTitle());
		selectView(item);
	}
}
