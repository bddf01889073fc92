package unnamed;

import android.content.Context;

import com.fennovo.model.PointOfInterest;

/**
 * Memory cache of points of interest, keyed by resource and remote id. Its size scales with the
 * device's memory class.
 */
public final class PointOfInterestCache extends KeyedCache<PointOfInterest> {

    private static PointOfInterestCache instance;

    private PointOfInterestCache(Context context){
        // 125 scaled by memory class: a memory class of 192 gives a size of 250.
        super(context, 125);
    }

    /**
     * Not synchronized. The context is used only to size the cache and is not kept.
     */
    public static PointOfInterestCache getInstance(Context context){
        if(instance == null){
            instance = new PointOfInterestCache(context);
        }

        return instance;
    }

    /**
     * The key comes from the poi itself, so get needs the same resource and remote id.
     */
    public final void store(PointOfInterest poi){
        put(poi.getResource(), poi.getRemoteId(), poi);
    }
}
