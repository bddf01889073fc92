/*
 * Builds the route filter pane for one resource: it clones that resource's category, premium,
 * distance and ground filters, restores each from the saved Bundle or else from default shared
 * preferences, shows and wires the matching controls, and registers every filter on the query
 * before asking the filter callback to apply them. The control listeners write back into the
 * cloned filters held in package fields and call the callback again. savePreferences writes the
 * filters and any chosen sort order to preferences, and saveState writes them to a Bundle for
 * restoring after recreation.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.edmodo.rangebar.RangeBar;
import com.fennovo.settings.CategoryFilter;
import com.fennovo.settings.DistanceFilter;
import com.fennovo.settings.Filter;
import com.fennovo.settings.GroundFilter;
import com.fennovo.settings.POIResource;
import com.fennovo.settings.PremiumFilter;
import com.fennovo.settings.FennovoSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a filter pane with its radio group.
 */
public final class RouteFilterPane {
    public final Context context;
    /**
     * Holds only the filters the resource defines, in category, premium, distance, ground order;
     * restoring, saving and query registration all loop over this list.
     */
    private List<Filter> filters = new ArrayList<Filter>();
    public LinearLayout filterContainer;
    public ViewStub sortViewStub;
    /**
     * Receives the sort key when the sort choice changes; SortChangeListener calls it without a
     * null check, so it must be set before the sort group is used.
     */
    public StringCallback sortListener;
    /**
     * Stays null until assigned from outside; savePreferences stores a sort order only when it is
     * set.
     */
    public RadioGroup sortGroup;
    FennovoSettings settings;
    FilterChangeListener filterCallback;
    /**
     * These four hold the results of clone() on the resource's filters; each stays null when the
     * resource has no such filter or when its cloning throws.
     */
    CategoryFilter categoryFilter;
    PremiumFilter premiumFilter;
    DistanceFilter distanceFilter;
    GroundFilter groundFilter;

    /**
     * Requires enabled filters and a parent view that contains the filter container and sort stub;
     * query.resourceName must name a resource the settings know, since its filters are read
     * directly.
     */
    public RouteFilterPane(Context context, FennovoSettings settings, FilterChangeListener filterCallback, View parent, ResourceQuery query, Bundle savedInstanceState) {
        this.context = context;
        //set settings and callback
        this.settings = settings;
        // The pane cannot be built while filters are disabled in the POI settings; construction
        // fails with this exception instead.
        if (!this.settings.getPOISettings().areFiltersEnabled()) {
            throw new RuntimeException("Filters need to be enabled");
        }
        this.filterCallback = filterCallback;
        //get containers
        this.filterContainer = (LinearLayout) parent.findViewById(IdResources.filter_container_linear);
        //get sort stub
        this.sortViewStub = (ViewStub) parent.findViewById(IdResources.sortViews);
        //get the filters for the current resource
        POIResource res = this.settings.getResource(query.resourceName);
        // Each filter is cloned in its own try block, so when one clone throws the caught
        // exception type the error is reported, that field stays null, and the remaining filters
        // are still set up.
        try {
            if (res.getCategoryFilter() != null) {
                this.categoryFilter = (CategoryFilter) res.getCategoryFilter().clone();
                this.filters.add(this.categoryFilter);
            }
        } catch (RuntimeException ex) {
            ErrorMessages.reportError(ex);
        }
        try {
            if (res.getPremiumFilter() != null) {
                this.premiumFilter = (PremiumFilter) res.getPremiumFilter().clone();
                this.filters.add(this.premiumFilter);
            }
        } catch (CloneNotSupportedException ex) {
            ErrorMessages.reportError(ex);
        }
        try {
            if (res.getDistanceFilter() != null) {
                this.distanceFilter = (DistanceFilter) res.getDistanceFilter().clone();
                this.filters.add(this.distanceFilter);
            }
        } catch (RuntimeException ex) {
            ErrorMessages.reportError(ex);
        }
        try {
            if (res.getGroundFilter() != null) {
                this.groundFilter = (GroundFilter) res.getGroundFilter().clone();
                this.filters.add(this.groundFilter);
            }
        } catch (RuntimeException ex) {
            ErrorMessages.reportError(ex);
        }
        //hide all filters
        this.filterContainer.findViewById(IdResources.filter_length_container).setVisibility(View.GONE);
        this.filterContainer.findViewById(IdResources.filter_surface_container).setVisibility(View.GONE);
        this.filterContainer.findViewById(IdResources.filter_surface_control).setVisibility(View.GONE);
        this.filterContainer.findViewById(IdResources.filter_caption_container).setVisibility(View.GONE);
        //get default preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        //prepare query
        query.filters.clear();
        //write filter settings to ui
        for (Filter filter : this.filters) {
            //try to restore from savedinstancestate
            if (savedInstanceState != null) {
                // A saved Bundle takes precedence over stored preferences, so after recreation the
                // on-screen state from before is restored rather than the last persisted one; the
                // preference path uses the same FilterManager. prefix that savePreferences writes
                // with.
                filter.restoreInstanceState(savedInstanceState);
            } else {
                //restore filter from persistent settings
                filter.restoreFromPreferences(preferences, "FilterManager.");
            }
            // Each filter type reveals or builds its own control: the surface and length controls
            // already exist in the layout and were hidden above, while the premium checkbox and
            // category buttons are created here.
            if (filter instanceof GroundFilter) {
                setupSurfaceFilter();
            } else if (filter instanceof PremiumFilter) {
                // The checkbox is inflated without a parent and appended to the end of the filter
                // container below.
                CheckBox box = (CheckBox) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResources.checkbox, null, false);
                box.setText(this.premiumFilter.getOnlyPremiumText());
                box.setChecked(this.premiumFilter.hasMTKFilter());
                box.setOnCheckedChangeListener(new PremiumCheckListener(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int sideMargin = this.context.getResources().getDimensionPixelOffset(DimenRes.menu_margin_side);
                // The left margin is 6 dp in pixels, e.g. 12 px at density 2, and the top margin
                // is the side margin dimension.
                params.setMargins((int) (6 * this.context.getResources().getDisplayMetrics().density), sideMargin, 0, 0);
                this.filterContainer.addView(box, params);
            } else if (filter instanceof DistanceFilter) {
                this.filterContainer.findViewById(IdResources.filter_length_container).setVisibility(View.VISIBLE);
                RangeBar bar = (RangeBar) this.filterContainer.findViewById(IdResources.filter_length_control);
                styleRangeBar(bar);
                TextView caption = (TextView) this.filterContainer.findViewById(IdResources.filter_length);
                bar.setOnRangeBarChangeListener(new DistanceRangeListener(this, caption));
                // The tick count comes from the filter's step count and is set before the thumb
                // indices, which are positions among those ticks.
                bar.setTickCount(this.distanceFilter.getStepCount());
                bar.setThumbIndices(this.distanceFilter.getStartIndex(), this.distanceFilter.getEndIndex());
            } else if (filter instanceof CategoryFilter) {
                addCategoryButtons();
            }
            // Every filter that survived cloning is added to the query, which was cleared above,
            // so filters from an earlier pane do not remain on it.
            query.addFilter(filter);
        }
        //apply the filters
        this.filterCallback.onFilterChanged();
    }

    /**
     * Gets the settings key for a sort criterion id.
     *
     * @param id The id of the sort group.
     * @return a string representing the sorting order.
     */
    public static String sortKeyForId(int id) {
        // Unknown ids, including -1 from a radio group with nothing checked, map to an empty key.
        if (id == IdResources.sort_start_end) {
            return "startEnd";
        } else if (id == IdResources.sort_actual_route) {
            return "actualRoute";
        } else {
            return "";
        }
    }

    /**
     * Adds one toggle button per category to the categories container, each with equal width
     * weight and a fixed height of 48 dp.
     */
    private void addCategoryButtons() {
        LinearLayout container = (LinearLayout) this.filterContainer.findViewById(IdResources.filter_categories);
        // 48 dp in pixels, e.g. 96 at density 2; it is the button height, and a sixth of it, 16 px
        // there, is the padding on each side.
        int minSize = (int) (48 * this.context.getResources().getDisplayMetrics().density);
        int index = 0;
        for (CategoryFilter.Category category : this.categoryFilter.getCategories()) {
            ToggleButton button;
            // The first and last buttons get the left and right end styles and the rest the middle
            // style; with a single category, index 0 is first and gets the left style.
            if (index == 0) {
                button = new ToggleButton(new ContextThemeWrapper(this.context, StyleIds.CategoryFilter_Left), null, StyleIds.CategoryFilter_Left);
            } else if (index == this.categoryFilter.getCategories().length - 1) {
                button = new ToggleButton(new ContextThemeWrapper(this.context, StyleIds.CategoryFilter_Right), null, StyleIds.CategoryFilter_Right);
            } else {
                button = new ToggleButton(new ContextThemeWrapper(this.context, StyleIds.CategoryFilter_Middle), null, StyleIds.CategoryFilter_Middle);
            }
            button.setGravity(Gravity.CENTER);
            button.setPadding(minSize / 6, minSize / 6, minSize / 6, minSize / 6);
            button.setTextOn(category.getBrief());
            button.setTextOff(category.getBrief());
            button.setText(category.getBrief());
            button.setClickable(true);
            // The listener is attached before setChecked, so a category that starts selected fires
            // CategoryCheckListener, which writes the same selection back, calls the filter
            // callback and sends an analytics event.
            button.setOnCheckedChangeListener(new CategoryCheckListener(this, index));
            button.setChecked(this.categoryFilter.isSelected(index));
            //set layout
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.height = minSize;
            container.addView(button, params);
            index++;
        }
    }

    /**
     * Shows the surface controls, sets the bar's ticks to the ground categories, labels the
     * caption views with category names, and places the thumbs on the first and last selected
     * categories.
     */
    private void setupSurfaceFilter() {
        this.filterContainer.findViewById(IdResources.filter_surface_container).setVisibility(View.VISIBLE);
        this.filterContainer.findViewById(IdResources.filter_surface_control).setVisibility(View.VISIBLE);
        this.filterContainer.findViewById(IdResources.filter_caption_container).setVisibility(View.VISIBLE);
        TextView caption = (TextView) this.filterContainer.findViewById(IdResources.filter_surface_text);
        RangeBar bar = (RangeBar) this.filterContainer.findViewById(IdResources.filter_surface_control);
        styleRangeBar(bar);
        bar.setOnRangeBarChangeListener(new SurfaceRangeListener(this, caption));
        bar.setTickCount(this.groundFilter.getCategories().length);
        LinearLayout captionContainer = (LinearLayout) this.filterContainer.findViewById(IdResources.filter_caption_container);
        // Caption views are labelled in child order from the ground category with the same index,
        // so the layout must not hold more caption views than there are categories.
        for (int i = 0; i < captionContainer.getChildCount(); i++) {
            TextView view = (TextView) captionContainer.getChildAt(i);
            view.setText(this.groundFilter.getCategories()[i].getName());
        }
        bar.setThumbIndices(this.groundFilter.getFirstSelectedIndex(), this.groundFilter.getLastSelectedIndex());
    }

    /**
     * Saves all filters into the {@link android.content.SharedPreferences}
     */
    public void savePreferences() {
        // Filters are saved under the same FilterManager. prefix that the constructor restores
        // from when no Bundle is given.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        for (Filter filter : this.filters) {
            filter.saveToPreferences(prefs, "FilterManager.");
        }
        //save sort order if there is one
        if (this.sortGroup != null) {
            // The sort key is stored under FilterManager..sort with commit, which writes
            // synchronously; a group with nothing checked stores the empty key.
            prefs.edit().putString("FilterManager..sort", sortKeyForId(this.sortGroup.getCheckedRadioButtonId())).commit();
        }
    }

    /**
     * Saves the current pane state into a Bundle.
     *
     * @param outState The bundle to save the filter states into.
     */
    public void saveState(Bundle outState) {
        // Writes each filter's state into the Bundle that the constructor restores from when it is
        // passed one.
        for (Filter filter : this.filters) {
            filter.saveInstanceState(outState);
        }
    }

    /**
     * Gives both range bars the same look: a grey bar, accent-coloured connecting line and thumbs.
     */
    private void styleRangeBar(RangeBar bar) {
        bar.setBarColor(Color.parseColor("#bebebe"));
        // Only the bar weight is scaled by density, e.g. 2 px at density 2; the connecting line
        // weight 3 and thumb radius 6 are passed as given.
        bar.setBarWeight(1 * this.context.getResources().getDisplayMetrics().density);
        bar.setConnectingLineColor(this.context.getResources().getColor(ColorRes.AccentColor));
        bar.setConnectingLineWeight(3);
        bar.setThumbColorNormal(this.context.getResources().getColor(ColorRes.AccentColor));
        bar.setThumbColorPressed(this.context.getResources().getColor(ColorRes.AccentColor));
        bar.setThumbRadius(6);
    }
}
