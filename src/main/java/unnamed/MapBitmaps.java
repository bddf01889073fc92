/*
 * Static helper that loads map/mapLogo.png through BitmapCacheManager.getInstance(context). The
 * private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the logo that FennovoMapView draws at its bottom-left corner.
 */
public final class MapBitmaps {

	private MapBitmaps() {
	}

	/**
	 * @return the logo from the image assets, or null when the app ships none.
	 */
	public static Bitmap load(Context context) {
		return BitmapCacheManager.getInstance(context).loadImage("map/mapLogo.png");
	}
}
