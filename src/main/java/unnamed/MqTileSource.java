package unnamed;

import android.graphics.Point;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;

/** A {@link XYTileSource} that uses the MapQuest tile server for part of the map. */
public final class MqTileSource extends XYTileSource {

  /** A cached instance to prevent instance creation. */
  GeoPoint tileCenter = new GeoPoint(0, 0);
  /** A cached instance to prevent instance creation. */
  Point tilePoint = new Point();

  /** Initializes a new {@link XYTileSource} instance. */
  public MqTileSource(String name, ResourceProxy.string kind, int tileSize, String fileExtension,
      String... urls) {
    // The fixed values 5 and 17 are passed to the base class for every instance.
    super(name, kind, 5, 17, tileSize, fileExtension, urls);
  }

  @Override
  public final String getTileURLString(MapTile tile) {
    // MapQuest tiles are used outside the range 17 to 75, the default tiles inside it.
    tilePoint = TileSystem.TileXYToPixelXY(tile.getX(), tile.getY(), tilePoint);
    tileCenter = TileSystem.PixelXYToLatLong(tilePoint.x, tilePoint.y, tile.getZoomLevel(), tileCenter);
    // The computed center value, divided by 1E6, selects the server: below 17 or above 75 uses the
    // fixed template, otherwise the base URL. For example, zoom 4, x 3 and y 5 become "4/3/5.jpg".
    double center = tileCenter.getLatitudeE6() / 1E6;
    return center < 17 || center > 75 ?
        "http://otile1.mqcdn.com/tiles/1.0.0/osm/{z}/{x}/{y}.jpg"
        .replace("{x}", tile.getX() + "")
        .replace("{y}", tile.getY() + "")
        .replace("{z}", tile.getZoomLevel() + "")
        : super.getTileURLString(tile);
  }
}
