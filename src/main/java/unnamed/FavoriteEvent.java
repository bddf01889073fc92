/*
 * Describes a favorite change for one route; finished separates optimistic local updates from
 * server results.
 */
package unnamed;

final class FavoriteEvent {
    boolean finished;
    boolean isFavorite;
    String routeId;
    Exception error;
}
