/*
 * Loads map images from density-specific asset folders, decodes them scaled to the screen density
 * and keeps them in one process-wide LRU memory cache measured in bytes. getInstance always
 * returns the same instance but refreshes its display metrics and decode options from each
 * caller's context. The cluster, marker and icon loaders build asset keys from a category, fall
 * back step by step to the "other" image, and throw when even that is absent. All three go through
 * loadImage, which checks memoryCache before opening any asset. openDensityStream sets
 * decodeOptions.inDensity as a side effect, so the decode in loadImage must follow the last stream
 * lookup.
 */
package unnamed;

import android.support.v4.util.LruCache;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.fennovo.model.PointOfInterest;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapCacheManager {
    private static BitmapCacheManager instance;
    /**
     * Taken from the first context only; later getInstance calls keep it.
     */
    private AssetManager assets;
    private DisplayMetrics displayMetrics;
    /**
     * Shared by every decode. inTargetDensity is the screen dpi and openDensityStream writes the
     * tried folder's dpi into inDensity, so Android scales by target over source: an xhdpi (320)
     * asset on a 240 dpi screen decodes at 0.75 of its pixel size.
     */
    private BitmapFactory.Options decodeOptions;
    
    /**
     * Sized through BitmapLruCache.sizeOf, so its limit is in bytes; BitmapCacheAdapter reads and
     * writes this same instance.
     */
    public LruCache<String, Bitmap> memoryCache;
    
    private BitmapCacheManager(Context context){
        assets = context.getAssets();
        displayMetrics = context.getResources().getDisplayMetrics();
        decodeOptions = new BitmapFactory.Options();        
        decodeOptions.inTargetDensity = displayMetrics.densityDpi;
        
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);        
        // Memory class is in megabytes: a 64 MB class gives 67108864 bytes and a cache limit of
        // 8388608 bytes, one eighth of the heap allowance.
        int memoryBytes = activityManager.getMemoryClass() * 1024*1024;
        int cacheSize = memoryBytes / 8;
        
        memoryCache = new BitmapLruCache(this, cacheSize);
    }
    
    public static BitmapCacheManager getInstance(Context context){
        
        if(instance == null){
            instance = new BitmapCacheManager(context);
        }
        
        // Runs on every call, not only the first, so metrics and target density follow the latest
        // caller's context while assets and the cache size stay from the first.
        instance.displayMetrics = context.getResources().getDisplayMetrics();
        instance.decodeOptions = new BitmapFactory.Options();        
        instance.decodeOptions.inTargetDensity = instance.displayMetrics.densityDpi;
        return instance;
    }
    
    public final Bitmap loadClusterImage(String category, boolean big){
    	
    	// With a null category and big set, the key becomes map/cluster/otherClusterBig.png.
    	if (category == null) {
    		category = "other";
    	}

    	String key;
    	if (big) {
        	key = "map/cluster/" + category + "ClusterBig.png";
    	} else {
        	key = "map/cluster/" + category + "ClusterSmall.png";   		
    	}

    	Bitmap result = loadImage(key);
    	
    	// A missing category image falls back to the "other" cluster image of the same size; only
    	// if that is absent too is an exception thrown.
    	if (result == null) {

    		key = "map/cluster/otherClusterSmall.png";

    		if (big) {
    			key = "map/cluster/otherClusterBig.png";
    		}
    		
    		result = loadImage(key);
    		
    		if (result == null) {
                throw new RuntimeException("No cluster image found, make sure you have a otherClusterBig and Small image");    			
    		}

    		// Stored under the fallback key, which loadImage has already cached, so a category
    		// without its own image is looked up in assets again on each call.
    		memoryCache.put(key, result);
    	}
    	
    	return result;
    }

    /**
     * Tries the provider's key, then the point's resource, then "other", and throws when none
     * exists. A null poi or null resource counts as "other", but getCategoryKey still receives the
     * poi, which may be null.
     */
    public final Bitmap loadMarkerImage(PointOfInterest poi, MarkerKeyProvider keyProvider){
    	
    	String category = null;
    	
    	if (poi != null) {
    		category = poi.getResource();
    	}

    	if (category == null) {
    		category = "other";
    	}    	
    	
    	String key = null;
    	    	
    	Bitmap result = null;
    	
    	if (keyProvider != null) {
    		key = "map/marker/" + keyProvider.getCategoryKey(poi) + "Marker.png";
    		result = loadImage(key);
    	}
    	
    	if (result == null) {
        	key = "map/marker/" + category + "Marker.png";
        	result = loadImage(key);
        	if (result == null) {
            	key = "map/marker/" + "other" + "Marker.png";
            	result = loadImage(key);
            	if (result == null) {
                    throw new RuntimeException("No marker image found, make sure you have a otherMarker image");    			            		
            	}
        	}
    	}
    	
    	// The bitmap is cached under the first key tried even when a fallback supplied it, so the
    	// next call hits memoryCache at once. Example: provider key "hike" with no hikeMarker.png
    	// and resource "trail" caches the trail marker as map/marker/hikeMarker.png.
    	if (keyProvider != null) {
    		key = "map/marker/" + keyProvider.getCategoryKey(poi) + "Marker.png";
    		memoryCache.put(key, result);
    	} else {
    		key = "map/marker/" + category + "Marker.png";
        	memoryCache.put(key, result);
    	}
    	
    	return result;
    }

    /**
     * Same lookup chain and caching as loadMarkerImage, using files ending in Icon.png instead of
     * Marker.png.
     */
    public final Bitmap loadIconImage(PointOfInterest poi, MarkerKeyProvider keyProvider){
    	
    	String category = null;
    	
    	if (poi != null) {
    		category = poi.getResource();
    	}

    	if (category == null) {
    		category = "other";
    	}    	
    	
    	String key = null;
    	    	
    	Bitmap result = null;
    	
    	if (keyProvider != null) {
    		key = "map/marker/" + keyProvider.getCategoryKey(poi) + "Icon.png";
    		result = loadImage(key);
    	}
    	
    	if (result == null) {
        	key = "map/marker/" + category + "Icon.png";
        	result = loadImage(key);
        	if (result == null) {
            	key = "map/marker/" + "other" + "Icon.png";
            	result = loadImage(key);
            	if (result == null) {
                    throw new RuntimeException("No marker image found, make sure you have a otherMarker image");    			            		
            	}
        	}
    	}
    	
    	if (keyProvider != null) {
    		key = "map/marker/" + keyProvider.getCategoryKey(poi) + "Icon.png";
    		memoryCache.put(key, result);
    	} else {
    		key = "map/marker/" + category + "Icon.png";
        	memoryCache.put(key, result);    		
    	}
    	
    	return result;
    }

    /**
     * Returns the cached bitmap, or decodes the asset from the first density folder that has it
     * and caches it under the key; returns null when no folder has it, which the loaders treat as
     * a missing image.
     */
    public final Bitmap loadImage(String key){
        
        Bitmap cachedImage = memoryCache.get(key);
        
        if(cachedImage == null){
        
            // By screen density: above 1.5 tries xhdpi, hdpi, mdpi, ldpi; above 1.0 up to 1.5
            // tries hdpi, xhdpi, mdpi, ldpi; above 0.75 up to 1.0 tries mdpi, hdpi, xhdpi, ldpi;
            // otherwise ldpi, mdpi, hdpi, xhdpi. After the matching folder, higher densities come
            // before lower ones.
            InputStream in;
            
            // Try the density folder matching the screen first, then fall back to the others.
            if (displayMetrics.density > 1.5) {
            	
                in = openDensityStream(key, DisplayMetrics.DENSITY_XHIGH);
                
                if (in == null) {
                	
                    in = openDensityStream(key, DisplayMetrics.DENSITY_HIGH);
                    
                    if (in == null) {

                        in = openDensityStream(key, DisplayMetrics.DENSITY_MEDIUM);

                        if (in == null) {
                        	
                            in = openDensityStream(key, DisplayMetrics.DENSITY_LOW);
                        }
                    }
                }
            } else if (displayMetrics.density > 1.0){

                in = openDensityStream(key, DisplayMetrics.DENSITY_HIGH);

                if (in == null) {

                    in = openDensityStream(key, DisplayMetrics.DENSITY_XHIGH);

                    if (in == null) {

                        in = openDensityStream(key, DisplayMetrics.DENSITY_MEDIUM);

                        if (in == null) {
                        	
                            in = openDensityStream(key, DisplayMetrics.DENSITY_LOW);
                        }
                    }
                }
            } else if (displayMetrics.density > 0.75) {
            	
                in = openDensityStream(key, DisplayMetrics.DENSITY_MEDIUM);

                if (in == null) {
                	
                    in = openDensityStream(key, DisplayMetrics.DENSITY_HIGH);
                    
                    if (in == null) {

                        in = openDensityStream(key, DisplayMetrics.DENSITY_XHIGH);

                        if (in == null) {
                        	
                            in = openDensityStream(key, DisplayMetrics.DENSITY_LOW);
                        }
                    }
                }
            } else {
                 
                in = openDensityStream(key, DisplayMetrics.DENSITY_LOW);

                if (in == null) {

                    in = openDensityStream(key, DisplayMetrics.DENSITY_MEDIUM);

                    if (in == null) {

                        in = openDensityStream(key, DisplayMetrics.DENSITY_HIGH);

                        if (in == null) {
                        	
                            in = openDensityStream(key, DisplayMetrics.DENSITY_XHIGH);
                        }
                    }
                }
            }

            // The decode must directly follow the last lookup, because that lookup left inDensity
            // at the dpi of the folder the stream came from, which sets the scale.
            if(in != null){
                cachedImage = BitmapFactory.decodeStream(in, null, decodeOptions);
                memoryCache.put(key, cachedImage);
            }
        }
        
        return cachedImage;
    }
    
    /**
     * Sets inDensity before opening, whether or not the asset exists, then opens
     * TSImages/<folder>/key. An IOException such as a missing file yields null; any other density
     * value leaves inDensity unchanged and returns null.
     */
    private InputStream openDensityStream(String key, int density){
        InputStream result = null;
        
        switch(density){
            case DisplayMetrics.DENSITY_LOW:
                decodeOptions.inDensity = DisplayMetrics.DENSITY_LOW;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
            	decodeOptions.inDensity = DisplayMetrics.DENSITY_MEDIUM;                	
                break;  
            case DisplayMetrics.DENSITY_HIGH:
                decodeOptions.inDensity = DisplayMetrics.DENSITY_HIGH;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                decodeOptions.inDensity = DisplayMetrics.DENSITY_XHIGH;
                break;
        }

        switch(density){
            case DisplayMetrics.DENSITY_LOW:
                try {
                    result = assets.open("TSImages/ldpi/" + key);
                } catch (IOException ex) {
                }
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                try {
                    result = assets.open("TSImages/mdpi/" + key);
                } catch (IOException ex) {
                }
                break;  
            case DisplayMetrics.DENSITY_HIGH:
                try {
                    result = assets.open("TSImages/hdpi/" + key);
                } catch (IOException ex) {
                }
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                try {
                    result = assets.open("TSImages/xhdpi/" + key);
                } catch (IOException ex) {
                }
                break;
        }
    
        return result;
    }
}
