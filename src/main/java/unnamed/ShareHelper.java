/*
 * Builds plain-text share intents for a point of interest and clears references held by a share
 * action provider. The share text template comes from the settings, the route one when the point's
 * resource uses routes, with the detail link put in. Release nulls the context fields of the
 * provider and its base class by reflection, then drops its listeners and intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.ShareActionProvider;

import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

import java.lang.reflect.Field;

public final class ShareHelper {

  public static Intent createShareIntent(
      Activity activity, FennovoSettings settings, PointOfInterest selectedInterest) {
    Intent shareIntent = null;
    // Returns null when there is no point or its link is missing or empty, so callers must handle
    // a null intent.
    if (selectedInterest != null
        && selectedInterest.getHref() != null
        && selectedInterest.getHref().length() > 0) {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
      if (!settings.getResource(selectedInterest.getResource()).usesRoutes()) {
        builder.setText(
            settings.getShareText().replace("[detailLink]", selectedInterest.getHref()));
      } else {
        builder.setText(
            settings.getRouteShareText().replace("[detailLink]", selectedInterest.getHref()));
      }
      builder.setType("text/plain");
      shareIntent = builder.getIntent();
    }
    return shareIntent;
  }

  public static void releaseShareProvider(ShareActionProvider shareActionProvider) {
    if (shareActionProvider != null) {
      // Each reflective step is tried on its own and failures are ignored, so the listener and
      // intent below are cleared even if a field is absent.
      try {
        Field contextField = ShareActionProvider.class.getDeclaredField("mContext");
        contextField.setAccessible(true);
        contextField.set(shareActionProvider, null);
      } catch (IllegalAccessException e) {
      } catch (IllegalArgumentException e) {
      } catch (NoSuchFieldException e) {
      }
      try {
        Field baseContextField = android.support.v4.view.ActionProvider.class.getDeclaredField("mContext");
        baseContextField.setAccessible(true);
        baseContextField.set(shareActionProvider, null);
      } catch (IllegalAccessException e) {
      } catch (IllegalArgumentException e) {
      } catch (NoSuchFieldException e) {
      }
      shareActionProvider.setOnShareTargetSelectedListener(null);
      shareActionProvider.setShareIntent(null);
      shareActionProvider.setVisibilityListener(null);
    }
  }
}
