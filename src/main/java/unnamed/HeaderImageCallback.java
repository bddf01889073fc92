package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.fennovo.views.LoggedInHeaderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Applies the bitmap to the avatar view and provides a small fade-in animation.
 *
 * <p>When the bitmap is delivered from memory the transition animation is skipped.
 */
public final class HeaderImageCallback implements Target {

  final LoggedInHeaderView view;

  public HeaderImageCallback(LoggedInHeaderView loggedInHeaderView) {
    view = loggedInHeaderView;
  }

  @Override
  public final void onBitmapFailed(Drawable errorDrawable) {}

  @Override
  public final void onPrepareLoad(Drawable placeHolderDrawable) {}

  @Override
  public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
    // A memory hit is shown at once; other origins cross-fade from the current avatar drawable.
    if (loadedFrom == Picasso.LoadedFrom.MEMORY) {
      // no transition animation when loaded from memory
      LoggedInHeaderView.getAvatarView(view).setImageDrawable(new CircleDrawable(bitmap));
    } else {
      // transition from current contents to the new content
      TransitionDrawable drawable =
          new TransitionDrawable(
              new Drawable[] {
                LoggedInHeaderView.getAvatarView(view).getDrawable(),
                new CircleDrawable(bitmap)
              });
      LoggedInHeaderView.getAvatarView(view).setImageDrawable(drawable);
      // 130 ms cross-fade; the drawable must be set on the view before the transition starts.
      drawable.startTransition(130);
    }
  }
}
