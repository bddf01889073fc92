package unnamed;

import android.graphics.Point;

import org.osmdroid.util.GeoPoint;

/** A {@link BaseTileSource} that uses the MapQuest tile server for part of the map. */
public final class MqTileSource extends BaseTileSource {

  /** A cached instance to prevent instance creation. */
  GeoPoint tileCenter = new GeoPoint(0, 0);
  /** A cached instance to prevent instance creation. */
  Point tilePoint = new Point();

  /** Initializes a new {@link BaseTileSource} instance. */
  public MqTileSource(String name, TileSourceKind kind, int tileSize, String fileExtension,
      String... urls) {
    // The fixed values 5 and 17 are passed to the base class for every instance.
    super(name, kind, 5, 17, tileSize, fileExtension, urls);
  }

  @Override
  public final String tileUrl(TileIndex tile) {
    // MapQuest tiles are used outside the range 17 to 75, the default tiles inside it.
    tilePoint = TileMath.tileToPixel(tile.x, tile.y, tilePoint);
    tileCenter = TileMath.pixelToGeoPoint(tilePoint.x, tilePoint.y, tile.zoom, tileCenter);
    // The computed center value, divided by 1E6, selects the server: below 17 or above 75 uses the
    // fixed template, otherwise the base URL. For example, zoom 4, x 3 and y 5 become "4/3/5.jpg".
    double center = tileCenter.a() / 1E6;
    return center < 17 || center > 75 ?
        "http://otile1.mqcdn.com/tiles/1.0.0/osm/{z}/{x}/{y}.jpg"
        .replace("{x}", tile.x + "")
        .replace("{y}", tile.y + "")
        .replace("{z}", tile.zoom + "")
        : super.tileUrl(tile);
  }
}
