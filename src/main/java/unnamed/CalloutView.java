/*
 * Contract for a callout popup: fill its content and color, toggle the disclosure indicator, show
 * or hide it.
 */
package unnamed;

import android.graphics.Bitmap;

public interface CalloutView {
    public void setContent(String content, String snippet, Bitmap bitmap, String category);
    public void setColor(int color);
    public void setDisclosureShown(boolean shown);
    public void show();
    public void hide();
}
