package unnamed;

import android.location.Location;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

/**
 * Supplies POIs to a PoiAdapterBase. Subclasses push their results to the adapter set here.
 */
public abstract class PoiSource {
	  protected PoiAdapterBase adapter;

	  /**
	   * PoiAdapterBase.setSource does not call this, so the adapter link must be set separately.
	   */
	  public final void setAdapter(PoiAdapterBase adapter) {
	    this.adapter = adapter;
	  }

	  /**
	   * Called with a new location
	   * 
	   * @param location the user's last location
	   */
	  public abstract void updateLocation(Location location);

	  /**
	   * Call to forcefully refresh the adapter's list
	   */
	  public abstract void updatePois(List<ResultPointOfInterest> pois);

	  /**
	   * Asks the adapter to load more items if possible.
	   * 
	   * @return whether a new load was started
	   */
	  public abstract boolean loadMore();

	  /**
	   * Returns whether there are items loading. Used to render a footer view
	   * 
	   * @return whether there are items loading.
	   */
	  public abstract boolean isLoading();

	  /**
	   * Refetch/reload the list if appropriate and possible
	   */
	  public abstract void refresh();

	  /**
	   * @return the current list of items
	   */
	  public abstract List<ResultPointOfInterest> getPois();

}
