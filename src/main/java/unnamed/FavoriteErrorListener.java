/*
 * Handles a failed favorite request. It reports the error and re-applies the controller's
 * confirmed isFavorite to the stored user, which undoes the optimistic edit toggleFavorite made.
 * It then posts a finished FavoriteEvent carrying the error.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.SystemClock;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FavoriteErrorListener implements Response.ErrorListener {

    final FavoriteMenuController owner;

    FavoriteErrorListener(FavoriteMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ErrorMessages.reportError(error);
        owner.refreshFavoriteState();

        FavoriteEvent event = new FavoriteEvent();
        event.routeId = owner.route.getRemoteId();
        event.isFavorite = owner.isFavorite;
        event.finished = true;
        event.error = error;
        EventBus.getDefault().post(event);
        // The duration runs from lastRequestTime, taken when the request was sent, to now on the
        // same elapsedRealtime clock, and false marks the change as failed.
        AnalyticsEvents.trackFavoritesChange(owner.settings.getAnalyticsTracker(), owner.lastRequestTime, SystemClock.elapsedRealtime(), false);
    }
}
