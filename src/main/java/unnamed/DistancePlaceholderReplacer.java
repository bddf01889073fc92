package unnamed;

import com.fennovo.model.Route;
import com.fennovo.settings.SettingsProvider;

/**
 * Replaces placeholders with route data. Supported placeholders are:<ul>
 * <li>[{distance}]: Replaced with the distance and altitude of the route.</li>
 * </ul>
 */
public final class DistancePlaceholderReplacer implements PlaceholderReplacer {
    private final Route route;
    private final SettingsProvider.Unit unit;

    /**
     * Constructs a new DistancePlaceholderReplacer instance
     * with the given route and unit.
     *
     * @param route The Route to get the distance from.
     * @param unit  The unit to format the distance in.
     */
    public DistancePlaceholderReplacer(Route route, SettingsProvider.Unit unit) {
        this.route = route;
        this.unit = unit;
    }

    @Override
    public String replacePlaceholders(String input) {
        String distance = DistanceFormatter.formatDistance(route.getDistance(), unit, false);
        // The altitude uses the other formatting mode plus a triangle sign, giving "<distance> -
        // <altitude> △".
        String altitude = DistanceFormatter.formatDistance(route.getAltitude(), unit, true) + " \u25b3";

        // Every occurrence is replaced; both values are formatted even when the input has no
        // token.
        return input.replace("[{distance}]", distance + " - " + altitude);
    }
}
