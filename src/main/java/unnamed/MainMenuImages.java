/*
 * Loads the resource-specific main menu image from the bitmap cache and falls back to the generic
 * image; the result is null if neither loads.
 */
package unnamed;

import android.graphics.Bitmap;

public final class MainMenuImages {
  public static Bitmap loadMainMenuImage(BitmapCacheManager cache, String resource) {
    Bitmap image = cache.loadImage("Images/MainMenu_" + resource + ".png");
    if (image == null) {
      image = cache.loadImage("Images/MainMenu.png");
    }
    return image;
  }
}
