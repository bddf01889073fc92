/*
 * Blurs the first passed bitmap off the UI thread with a RenderScript intrinsic blur, then shows
 * it as the header background and fades it in with the protection view. The blur result is copied
 * back into the passed bitmap itself, so the caller's bitmap is changed in place. On an exception
 * the error is reported and the bitmap is returned as it stands. The RenderScript context is
 * created on first use and kept in the task for later calls.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

import com.fennovo.views.LoggedInHeaderView;

public final class HeaderBlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

  RenderScript renderScript;
  final LoggedInHeaderView view;

  public HeaderBlurTask(LoggedInHeaderView loggedInHeaderView) {
    view = loggedInHeaderView;
  }

  @Override
  protected final Bitmap doInBackground(Bitmap[] bitmaps) {
    return blurBitmap(bitmaps);
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    super.onPostExecute(bitmap);
    LoggedInHeaderView.getBackgroundView(view).setImageBitmap(bitmap);
    // fade in the background and protection view
    LoggedInHeaderView.getProtectionView(view).setVisibility(View.VISIBLE);
    // The background fades to 0.8 alpha and the protection view to full opacity, both over 300 ms.
    ObjectAnimator.ofFloat(LoggedInHeaderView.getBackgroundView(view), ImageView.ALPHA, 0, 0.8f)
        .setDuration(300L)
        .start();
    ObjectAnimator.ofFloat(LoggedInHeaderView.getProtectionView(view), View.ALPHA, 0, 1)
        .setDuration(300L)
        .start();
  }

  private Bitmap blurBitmap(Bitmap... bmp) {
    try {
      if (renderScript == null) {
        renderScript = RenderScript.create(view.getContext());
      }
      Allocation input = Allocation.createFromBitmap(renderScript, bmp[0]);
      Allocation output = Allocation.createTyped(renderScript, input.getType());
      ScriptIntrinsicBlur script =
          ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
      // A radius of 16 is inside the blur intrinsic's allowed range of up to 25.
      script.setRadius(16f);
      script.setInput(input);
      script.forEach(output);
      output.copyTo(bmp[0]);
    } catch (Exception e) {
      ErrorMessages.reportError(e);
    }
    return bmp[0];
  }
}
