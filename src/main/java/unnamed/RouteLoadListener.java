package unnamed;

/**
 * Listener for route load events.
 */
public interface RouteLoadListener {
    /**
     * Called when the route is loaded successfully.
     * @param route the loaded route.
     */
    public void onRouteLoaded(ElevationProfile route);

    /**
     * Called when the route could not be loaded.
     * @param ex exception thrown.
     */
    public void onRouteLoadFailed(Exception ex);
}
