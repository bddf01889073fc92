/*
 * Binds POI results to list rows showing title, subtitles or rating, thumbnail, distance and, for
 * routes, length and altitude. Visibility is set from the list settings when a row is inflated,
 * and distance visibility is refreshed on every bind. Thumbnails load through Picasso with a
 * bundled loading image as placeholder, and the loading footer row is a fresh progress bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import com.fennovo.location.FusedLocationHelper;
import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.POIListSettings;
import com.fennovo.settings.SettingsProvider;
import com.fennovo.settings.FennovoSettings;

import java.util.HashMap;

public final class PoiListAdapter extends PoiAdapterBase {
	private   BitmapDrawable loadingImage;
	   /**
	    * Records per resource name whether its POIs include routes; filled lazily from settings in
	    * getView or up front via putCache.
	    */
	   private HashMap<String, ResourceQuery> routeCache = new HashMap<String, ResourceQuery>();
	   /**
	    * Defaults to the POI's own distance; a NaN result hides the distance view.
	    */
	   private DistanceGetter distanceGetter = new DistanceGetter() {
		      @Override
		      public double getDistance(ResultPointOfInterest poi) {
		        return poi.getDistance();
		      }
		    };
	private POIListSettings poiListSettings;
    private String imageSuffix;
    private FennovoSettings fennovoSettings;  
    
    public PoiListAdapter(SettingsProvider settings, Context context, String imageSuffix) {
        super(settings, context);
        this.imageSuffix = imageSuffix;
        // The settings must be of the concrete settings type, or this cast throws.
        this.fennovoSettings = (FennovoSettings)settings;
        this.poiListSettings = fennovoSettings.getPOIListSettings();
        BitmapCacheManager cacheManager = BitmapCacheManager
				.getInstance(context);
		Bitmap loading = cacheManager.loadImage("Lists/TableViewImageLoading"
				+ this.imageSuffix + ".png");
		// Falls back to the Other loading image when none exists for the given suffix, and records
		// Other as the suffix.
		if (loading == null) {
			this.imageSuffix = "Other";
			loading = cacheManager.loadImage("Lists/TableViewImageLoadingOther.png");
			if(loading == null)
				loading = cacheManager.loadImage("Lists/TableViewImageLoadingOther.png");
		}
		loadingImage = new BitmapDrawable(context.getResources(), loading);
    }

	  public void putCache(ResourceQuery query) {
			this.routeCache.put(query.resourceName, query);
		}
	  /**
	   * Null is rejected so getView can call the getter without checks.
	   */
	  public void setDistanceGetter(DistanceGetter distanceGetter) {
		    if (distanceGetter == null) {
		      throw new NullPointerException("You must pass a DistanceGetter");
		    }
		    this.distanceGetter = distanceGetter;
		  }
	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
		  // View type 0 is a POI row; the footer type gets a new progress bar each time and never
		  // a recycled view.
		  if(this.getItemViewType(position) == 0){
			final ResultPointOfInterest interest = this.getPoi(position);
		    PointOfInterest poi = interest.getPointOfInterest();
		    if (convertView == null) {
		      LayoutInflater inflater =
		          (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      convertView = inflater.inflate(LayoutResources.list_location, parent, false);
		      

		      // The stub is inflated for every row when routes are shown with length, so a recycled
		      // row can show a route whatever it was built for.
		      if(this.poiListSettings.showDistanceInsteadOfSubtitle)
		      {
		    	  ViewStub stub = convertView.findViewById(IdResources.distance_elevation_container);
		    	  stub.inflate();
		      }
		      // Visibility chosen here comes from the settings at inflation, so recycled rows keep
		      // the layout they were built with.
		      PoiViewHolder holder = new PoiViewHolder(convertView);
		      if(!this.poiListSettings.imageVisible)
		    	  holder.image.setVisibility(View.GONE);
		      if(!this.poiListSettings.titleVisible)
		    	  holder.title.setVisibility(View.GONE);
		      if(!this.poiListSettings.subTitleVisible)
		    	  holder.subtitle.setVisibility(View.GONE);		      
		      if(!this.poiListSettings.categoryImagesVisible)
			    	  holder.categoryImages.setVisibility(View.GONE);
		      if(this.poiListSettings.showDistanceInsteadOfSubtitle)
		    	  holder.subtitle.setVisibility(View.GONE);	
		      
		      // Rating and subsubtitle share one slot: both start hidden and, if the slot is
		      // enabled, the setting picks which one shows.
		      holder.subsubtitle.setVisibility(View.GONE);
		      holder.rating.setVisibility(View.GONE);
		      if(this.poiListSettings.subsubTitleVisible)   		    	  
			      {
			        if(this.poiListSettings.showRatingInsteadOfSubSubTitle)
				        {
			        	  holder.rating.setVisibility(View.VISIBLE);
				        }
			        else
			        {			        
			        	holder.subsubtitle.setVisibility(View.VISIBLE);
			        }			        
			      }
		      
		      
		      if(!FusedLocationHelper.getInstance(this.context).isLocationAvailable())
		      {
		    	  holder.distance.setVisibility(View.GONE);
		      }
		      else
		      {
		    	  holder.distance.setVisibility(View.VISIBLE);
		      }
		      convertView.setTag(holder);
		    }
		    PoiViewHolder holder = (PoiViewHolder) convertView.getTag();
		    holder.title.setText(poi.getTitle(fennovoSettings.getLanguage()));
		    holder.subtitle.setText(poi.getSubtitle());
		    holder.subsubtitle.setText(poi.getSubsubtitle());
		    holder.rating.setNumStars(5);
		    holder.rating.setRating((float)poi.getRating());
		    // The pipe character is percent-encoded as %7C before the URL goes to Picasso.
		    if (this.poiListSettings.imageVisible && poi.getThumbnail() != null && !poi.getThumbnail().isEmpty()) {
		    	Picasso.with(this.context).load(poi.getThumbnail().replace("|","%7C")).placeholder(
				        loadingImage)
		            .error(DrawableIds.tsi_image_error).into(holder.image);
		    } else {
		    	// A recycled row must not keep the thumbnail of the POI it showed before.
		    	Picasso.with(this.context).cancelRequest(holder.image);
		    	holder.image.setImageDrawable(null);
		    }		
		    
		    // Distance shows only when a location fix is available and the getter returns a
		    // number; the text is set even when hidden.
		    if(!FusedLocationHelper.getInstance(this.context).isLocationAvailable() || Double.isNaN(distanceGetter.getDistance(interest)))
		    {
		    	holder.distance.setVisibility(View.GONE);
		    }
		    else
		    {
		    	holder.distance.setVisibility(View.VISIBLE);
		    }		    	    		    
		    holder.distance.setText(DistanceFormatter.formatDistance(distanceGetter.getDistance(interest),fennovoSettings.getCurrentUnit(), false));
		   
		    // A resource seen for the first time is looked up once in settings and then cached.
		    if (routeCache.get(poi.getResource()) == null) {
			      ResourceQuery displayQuery =
			          new ResourceQuery(poi.getResource(),
			        		  this.fennovoSettings.getResource(poi.getResource()).usesRoutes());
			      routeCache.put(poi.getResource(), displayQuery);
			    }
		   
			    if (
			      routeCache.get(poi.getResource()).includeRoutes)
			     {
			    	// Length and altitude are filled only for Route objects whose resource uses
			    	// routes, and only when the settings show distance instead of the subtitle.
			    	if(this.fennovoSettings.getPOIListSettings().showDistanceInsteadOfSubtitle && poi instanceof Route )
			    	{
			    		Route r = (Route)poi;
			    		holder.length.setText(DistanceFormatter.formatDistance(r.getDistance(),fennovoSettings.getCurrentUnit(), false));
			    		holder.altitude.setText(DistanceFormatter.formatDistance(r.getAltitude(),fennovoSettings.getCurrentUnit(), true));
			    	}			    		   
			      
			     }   
		  }
		  else
		  {
		  return new ProgressBar(this.context);
		  }
		    return convertView;
		  }
}
