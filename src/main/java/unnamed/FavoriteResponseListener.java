/*
 * Applies the result of a favorite request to its FavoriteMenuController, announces it on the
 * EventBus and records analytics. The Boolean response becomes the controller's new state and the
 * event's value, and the menu is refreshed first.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.os.SystemClock;

import com.android.volley.Response;

/**
 * Serves as the response listener for the FavoriteRequest.
 */
final class FavoriteResponseListener implements Response.Listener {

    final FavoriteMenuController owner;

    FavoriteResponseListener(FavoriteMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object o) {
        owner.isFavorite = (Boolean)o;
        owner.refreshFavoriteState();
        FavoriteEvent event = new FavoriteEvent();
        event.routeId = owner.route.getRemoteId();
        event.isFavorite = (Boolean) o;
        event.finished = true;
        // The session cache is flagged invalid before the event is posted.
        owner.userSession.setInvalidateCache(true);
        EventBus.getDefault().post(event);
        // Duration runs from owner.lastRequestTime to now on the elapsed-realtime clock, so
        // lastRequestTime must come from that same clock.
        AnalyticsEvents.trackFavoritesChange(owner.settings.getAnalyticsTracker(), owner.lastRequestTime, SystemClock.elapsedRealtime(), true);
        if (event.isFavorite) {
            AnalyticsTracker analyticsTracker = owner.settings.getAnalyticsTracker();
            // Analytics are optional: with no tracker, the add event is skipped without error, and
            // so is the remove event in the branch below.
            if (analyticsTracker != null) {
                analyticsTracker.send(new AnalyticsEventBuilder()
                        .setCategory("Favorites")
                        .setAction("add").build());
            }
        } else {
            AnalyticsTracker analyticsTracker = owner.settings.getAnalyticsTracker();
            if (analyticsTracker != null) {
                analyticsTracker.send(new AnalyticsEventBuilder()
                        .setCategory("Favorites")
                        .setAction("remove").build());
            }
        }
    }
}
