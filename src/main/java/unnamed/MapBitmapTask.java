/*
 * Loads a map bitmap on a background thread using the map view's context and hands the result to
 * the map view on the UI thread when done.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fennovo.views.FennovoMapView;

public final class MapBitmapTask extends AsyncTask<Void, Void, Bitmap> {

  /** A reference to the {@link FennovoMapView} that is using this asyncTask */
  final FennovoMapView mapView;

  public MapBitmapTask(FennovoMapView fennovoMapView) {
    mapView = fennovoMapView;
  }

  @Override
  protected final Bitmap doInBackground(Void[] voids) {
    return MapBitmaps.load(mapView.getContext());
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    FennovoMapView.setMapBitmap(mapView, bitmap);
  }
}
