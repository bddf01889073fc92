/*
 * List adapter base that keeps its own sorted copy of POI results, which it may take from a
 * PoiSource. Locations are forwarded to the source, or applied to the rows directly when there is
 * none. While the footer flag is on and the source reports loading, one extra last row stands for
 * a loading footer, and position lookups treat that row specially.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.widget.BaseAdapter;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class PoiAdapterBase extends BaseAdapter {
  protected final SettingsProvider settings;
  protected Context context;
  private List<ResultPointOfInterest> items;
  private PoiSource source;
  private Comparator<? super ResultPointOfInterest> comparator;
  private boolean showFooter = false; // toggle footer views

  public PoiAdapterBase(SettingsProvider settings, Context context) {
    this.settings = settings;
    this.items = new ArrayList<ResultPointOfInterest>();
    this.context = context;
  }

  /**
   * The source must be non-null; its current list becomes the rows at once.
   */
  public final void setSource(PoiSource source) {
    this.source = source;
    setItems(this.source.getPois());
  }

  public final void forwardLocation(Location location) {
    if (this.source != null) {
      this.source.updateLocation(location);
    } else if (location != null) {
      // Without a source (the map's and the history's lists) the rows' distances follow here.
      for (ResultPointOfInterest poi : this.items) {
        poi.updateDistances(location);
      }
      notifyDataSetChanged();
    }
  }

  public final void hideFooter() {
    this.showFooter = false;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    return showFooter && source.isLoading() && position == getCount() - 1 ? 1 : 0;
  }

  @Override
  public int getViewTypeCount() {
    return showFooter ? 2 : 1;
  }

  @Override
  public int getCount() {
    int count = this.items.size();
    return showFooter && source.isLoading() ? count + 1 : count;
  }

  @Override
  public Object getItem(int position) {
    return this.getPoi(position);
  }

  public final ResultPointOfInterest getPoi(int position) {
    boolean isFooter = showFooter && source.isLoading() && position == getCount() - 1;
    return isFooter ? null : this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    boolean isFooter = showFooter && source.isLoading() && position == getCount() - 1;
    // Footer and out-of-range positions yield -1, and other positions yield the POI id that
    // hasStableIds relies on.
    return isFooter || (position < 0 || position >= this.items.size()) ? -1 : this.items.get(
        position).getPointOfInterest().getId();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  /**
   * The source's answer is ignored, and with no source nothing happens.
   */
  public final void requestMore() {
    if (this.source != null) {
      this.source.loadMore();
    }
  }

  public final void setComparator(Comparator<? super ResultPointOfInterest> comparator) {
    // Re-sorts only when a different non-null comparator arrives; null keeps the current order and
    // only stops sorting in later setItems calls.
    if (comparator != this.comparator && comparator != null) {
      Collections.sort(this.items, comparator);
      notifyDataSetChanged();
    }
    this.comparator = comparator;
  }

  public final void setItems(List<ResultPointOfInterest> items) {        
        // A copy is kept and sorted, so the caller's list (possibly read-only) is left as it is.
        this.items = new ArrayList<ResultPointOfInterest>(items);
     
    if (this.comparator != null) {
      Collections.sort(this.items, this.comparator);
    }
    
    notifyDataSetChanged();
  }
}
