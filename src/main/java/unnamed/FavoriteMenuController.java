/*
 * Keeps the add and remove favorite menu items, and the favorites list of the locally stored user,
 * in step for one route. A tap in toggleFavorite edits the stored user at once, posts an
 * unfinished FavoriteEvent and sends a FavoriteRequest; when that request fails, the error
 * listener posts a finished event. onEventMainThread, subscribed through register, brings local
 * state in line with each event for the current route. isFavorite holds the last confirmed state,
 * and refreshFavoriteState re-applies it. Items only change after inflateMenu, and events are only
 * handled after setRoute, because event handling reads the route.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.model.Route;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;

import java.util.Date;
import java.util.List;

/**
 * Controls the menu items that add the current route to or remove it from the user's favorites.
 */
public final class FavoriteMenuController {

    final SessionManager userSession;
    final FennovoSettings settings;
    Route route;
    /**
     * This is the last state taken from the session or from a finished event. toggleFavorite never
     * changes it, so it is the state an error rolls back to.
     */
    boolean isFavorite;
    /**
     * Holds elapsedRealtime from when the latest request was sent; the error listener reads it to
     * measure the round trip.
     */
    long lastRequestTime;
    private final RequestQueue requestQueue;
    private MenuItem addMenuItem;
    private MenuItem removeMenuItem;
    /**
     * Only the newest request is kept, so the next tap can cancel it.
     */
    private FavoriteRequest favoriteRequest;
    /**
     * Once deferRefresh sets this, nothing here clears it. From then on, events and
     * applyFavoriteState still edit the stored favorites but leave the menu items alone.
     */
    private boolean refreshDeferred;
    private final Activity activity;
    /**
     * Both listeners receive this controller so they can read route, settings, isFavorite and
     * lastRequestTime.
     */
    private Response.Listener<Boolean> responseListener = new FavoriteResponseListener(this);
    private Response.ErrorListener errorListener = new FavoriteErrorListener(this);

    public FavoriteMenuController(Activity activity,
                                  SessionManager userSession,
                                  FennovoSettings settings,
                                  RequestQueue requestQueue) {
        this.activity = activity;
        this.userSession = userSession;
        this.settings = settings;
        this.requestQueue = requestQueue;
    }

    /**
     * Inflates the favorite menu items if the Fennovo login is enabled.
     *
     * @param menu     the menu to inflate into
     * @param inflater the inflater to use
     */
    public final void inflateMenu(Menu menu, MenuInflater inflater) {
        if (settings.getLogin().isFennovoLoginEnabled()) {
            inflater.inflate(MenuResources.tsi_favorite, menu);
            addMenuItem = menu.findItem(IdResources.tsi_favorites_add);
            removeMenuItem = menu.findItem(IdResources.tsi_favorites_remove);
            // A route set before the menu existed is applied again, so isFavorite is re-read from
            // the session now that the items exist.
            if (route != null) {
                setRoute(route);
            }
            updateMenuItems();
        }
    }

    public final void setRoute(Route route) {
        this.route = route;
        // When the user is logged out, isFavorite keeps whatever value it had before.
        if (userSession.isLoggedIn()) {
            this.isFavorite = userSession.isFavorite(this.route.getRemoteId());
        }
        if (hasMenuItems()) {
            updateMenuItems();
        }
    }

    /**
     * Subscribes to favorite events if the user is logged in.
     */
    public final void register() {
        // A logged-out controller never subscribes, so it gets no FavoriteEvent unless register is
        // called again after login.
        if (userSession.isLoggedIn()) {
            updateMenuItems();
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unsubscribes from favorite events if register() subscribed.
     */
    public final void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles favorite events for the current route.
     *
     * @param event the posted favorite event
     */
    public final void onEventMainThread(FavoriteEvent event) {
        // Events for other routes are ignored, matching ids without regard to case. route must
        // already be set because its id is read here.
        if (event.routeId.equalsIgnoreCase(route.getRemoteId())) {
            // A finished event replaces the confirmed state and rewrites the stored favorites to
            // match. An unfinished one, such as the event toggleFavorite posts, only edits the
            // stored favorites and leaves isFavorite alone.
            if (event.finished) {
                this.isFavorite = event.isFavorite;
                refreshFavoriteState();
            } else {
                applyFavoriteState(event.isFavorite);
            }

            if (event.finished) {
                if (event.error == null) {
                    // The message is chosen from isFavorite after the update above, so for a
                    // finished event it reflects the server's answer carried in the event.
                    String message = isFavorite ? activity.getString(StringResourceIds.tsi_favorite_added) : activity.getString(StringResourceIds.tsi_favorite_removed);
                    NotificationHelper.show(NotificationType.Success, activity, settings, message, "");
                    EventBus.getDefault().removeStickyEvent(event);
                } else {
                    NotificationHelper.show(NotificationType.Error, activity, settings, activity.getString(StringResourceIds.tsi_error), "");
                    EventBus.getDefault().removeStickyEvent(event);
                }
            }
            if (!refreshDeferred) {
                updateMenuItems();
            }
        }
    }

    /**
     * Stops later favorite state changes from refreshing the menu items.
     */
    public final void deferRefresh() {
        // This call has no effect while the user is logged out.
        if (userSession.isLoggedIn()) {
            refreshDeferred = true;
        }
    }

    final void refreshFavoriteState() {
        applyFavoriteState(isFavorite);
    }

    /**
     * Reads favorite state from the stored user, not from isFavorite. With a route, a logged-out
     * user sees add, which leads to the info screen. A logged-in user sees add or remove, unless
     * the session reports the route as saved, in which case both are hidden. Without a route, both
     * items are hidden.
     */
    private void updateMenuItems() {
        if (route == null) {
            if (hasMenuItems()) {
                removeMenuItem.setVisible(false);
                removeMenuItem.setEnabled(false);
                addMenuItem.setVisible(false);
                addMenuItem.setEnabled(false);
            }
        } else {
            if (hasMenuItems()) {
                if (!userSession.isLoggedIn()) {
                    addMenuItem.setVisible(true);
                    addMenuItem.setEnabled(true);
                    removeMenuItem.setVisible(false);
                    removeMenuItem.setEnabled(false);
                } else if (!userSession.isRouteSaved(route.getRemoteId())) {
                    if (userSession.isFavorite(route.getRemoteId())) {
                        removeMenuItem.setVisible(true);
                        removeMenuItem.setEnabled(true);
                        addMenuItem.setVisible(false);
                        addMenuItem.setEnabled(false);
                    } else {
                        addMenuItem.setVisible(true);
                        addMenuItem.setEnabled(true);
                        removeMenuItem.setVisible(false);
                        removeMenuItem.setEnabled(false);
                    }
                } else {
                    addMenuItem.setVisible(false);
                    addMenuItem.setEnabled(false);
                    removeMenuItem.setVisible(false);
                    removeMenuItem.setEnabled(false);
                }
            }
        }
    }

    private boolean hasMenuItems() {
        return addMenuItem != null && removeMenuItem != null;
    }

    /**
     * Adds or removes the current route as a favorite, or opens the favorite info screen
     * when the user is not logged in.
     *
     * @param item from an onOptionsItemSelected event
     * @return true if action has been taken
     */
    public final boolean toggleFavorite(MenuItem item) {
        boolean result = false;

        if (settings.getLogin().isFennovoLoginEnabled()) {

            // A logged-out tap on either item opens the favorite info screen and sends no request.
            // Any other item returns false.
            if (!userSession.isLoggedIn() && (item.getItemId() == IdResources.tsi_favorites_add
                    || item.getItemId() == IdResources.tsi_favorites_remove)) {

                result = true;

                Intent intent = new Intent(activity, GenericActivity.class);
                intent.putExtra("fragment_class", InfoFragment.class.getCanonicalName());
                intent.putExtra(InfoFragment.LAYOUT_ARG, LayoutResources.tsi_fragment_info_favorite);

                intent.putExtra(LoginFragment.standaloneExtra, false);
                activity.startActivity(intent);
            } else if (route != null) {
                // The event is posted before the request is sent, so every subscriber shows the
                // change at once; finished=false marks it as optimistic.
                FavoriteEvent event = new FavoriteEvent();
                event.finished = false;
                event.routeId = route.getRemoteId();

                if (item.getItemId() == IdResources.tsi_favorites_add) {

                    result = true;
                    // The stored user is edited before updateMenuItems runs, because the menu
                    // reads its state from that stored user.
                    addFavorite();
                    updateMenuItems();
                    event.isFavorite = true;

                } else if (item.getItemId() == IdResources.tsi_favorites_remove) {

                    result = true;
                    removeFavorite();
                    updateMenuItems();
                    event.isFavorite = false;
                }

                if (result) {
                    EventBus.getDefault().post(event);

                    //cancel old request
                    if (favoriteRequest != null) {
                        favoriteRequest.cancel();
                        favoriteRequest = null;
                    }
                    // Add and remove send the same request carrying only the route id; the
                    // server's is_in_favorites answer decides the final state.
                    this.lastRequestTime = SystemClock.elapsedRealtime();
                    this.favoriteRequest = new FavoriteRequest(route.getRemoteId(), settings, responseListener, errorListener, activity, PreferenceManager.getDefaultSharedPreferences(activity));
                    requestQueue.add(favoriteRequest);
                }
            }
        }
        return result;
    }

    /**
     * Edits the stored user only when its list disagrees with the wanted state, so applying the
     * same state twice never adds a duplicate entry and never removes a missing one.
     */
    private void applyFavoriteState(boolean isFavorite) {
        if (userSession.isFavorite(route.getRemoteId())) {
            if (!isFavorite) {
                removeFavorite();
            }
        } else {
            if (isFavorite) {
                addFavorite();
            }
        }
        if (!refreshDeferred) {
            updateMenuItems();
        }
    }

    /**
     * Builds a summary of the current route and inserts it at the head of the favorites list.
     * Integer.parseInt throws NumberFormatException when the remote id is not numeric.
     */
    private void addFavorite() {
        User user = userSession.loadUser();
        List<com.fennovo.outdoorish.model.Route> favorites = user.getFavorites();

        com.fennovo.outdoorish.model.Route favRoute = new com.fennovo.outdoorish.model.Route();

        favRoute.setId(Integer.parseInt(route.getRemoteId()));
        favRoute.setTitle(route.getTitle(settings.getLanguage()));
        favRoute.setDistance(route.getDistance());
        favRoute.setAltitudeDifference((int) route.getAltitude());
        // Both altitude fields take the same value, truncated toward zero by the cast; for
        // example, 812.7 becomes 812.
        favRoute.setAltitudeDifferenceBack((int) route.getAltitude());
        favRoute.setPreviewImage(route.getPreviewImage());
        favRoute.setRating(route.getRating());
        favRoute.setIsPremium(route.isPremium());

        favorites.add(0, favRoute);

        // update "modified" manually
        user.setModified(new Date(System.currentTimeMillis()));
        userSession.saveUser(user);
    }

    private void removeFavorite() {
        User user = userSession.loadUser();
        // List.remove leaves the list unchanged when the looked-up route is not in it.
        com.fennovo.outdoorish.model.Route toRemove = user.getFavorite(route.getRemoteId());
        user.getFavorites().remove(toRemove);

        // update "modified" manually
        user.setModified(new Date(System.currentTimeMillis()));
        userSession.saveUser(user);
    }

}
