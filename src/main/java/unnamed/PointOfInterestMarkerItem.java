package unnamed;

import android.graphics.Bitmap;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.SettingsProvider;

import org.osmdroid.util.GeoPoint;

/**
 * Marker item for points of interest.
 */
public final class PointOfInterestMarkerItem extends MarkerItem {

	// ===========================================================
	// Fields
	// ===========================================================
	
	/**
	 * Point of interest this item represents.
	 */
	private ResultPointOfInterest poi;
	
	/**
	 * Settings provider.
	 */
	private SettingsProvider settings;

	/**
	 * Location of the POI.
	 */
	private GeoPoint location;

	// ===========================================================
	// Constructors
	// ===========================================================
	/**
	 * Creates the point of interest marker item.
	 * @param poi point of interest
	 * @param icon icon to represent point of interest
	 * @param color color for the callout
	 * @param settings callout settings
	 */
	public PointOfInterestMarkerItem(ResultPointOfInterest poi, Bitmap icon, int color, SettingsProvider settings) {
		// Callout color and icon go to MarkerItem. The location is derived lazily in getPoint().
		super(icon, color);
		this.poi = poi;
		this.settings = settings;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public final ResultPointOfInterest getPoi() {
		return poi;
	}
	
	@Override
	public final String getKey() {
		// The remote id is the selection key, so two items for one remote id count as the same
		// selection.
		return poi.getPointOfInterest().getRemoteId();
	}
	
	@Override
	public final String getSubtitle() {
		// e.g. resource "hut" gives "ts_hutmarker_sel". The overlay passes this as the last
		// setContent argument.
		return "ts_" + poi.getPointOfInterest().getResource() + "marker_sel";
	}

	@Override
	public final String getTitle() {
		// Uses the settings language at call time, so a language change shows on the next callout.
		return poi.getPointOfInterest().getTitle(settings.getLanguage());
	}
	
	/**
	 * Returns the Snippet.
	 * @return distance and altitude difference for route, else subtitle
	 */
	@Override
	public final String getSnippet() {
		
		// For routes the snippet is distance and altitude joined by " - ". The two format calls
		// differ only in their boolean flag.
		if (poi.getPointOfInterest() instanceof Route)
		{
			Route route = (Route)poi.getPointOfInterest();
			
			return DistanceFormatter.formatDistance(route.getDistance(), settings.getCurrentUnit(), false) 
				+ " - " +  DistanceFormatter.formatDistance(route.getAltitude(), settings.getCurrentUnit(), true);
		}
		else
		{
			return poi.getPointOfInterest().getSubtitle();
		}
	}

	@Override
	public final GeoPoint getPoint() {
		
		// Built on first call and cached. Later coordinate changes in the POI are not reflected.
		if(location == null)
		{
			location = new GeoPoint(poi.getPointOfInterest().getLatitude(), poi.getPointOfInterest().getLongitude());
		}
		
		return location;
	}
}
