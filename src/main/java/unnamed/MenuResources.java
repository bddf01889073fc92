/*
 * Holds named int identifiers beginning with 0x7f10 as blank finals, every one set in the static
 * initializer, so none is a compile-time constant or usable as a switch case label.
 */
package unnamed;

public final class MenuResources {

    public final static int tsi_details;

    public final static int activity_route;

    public final static int tsi_favorite;

    public final static int tsi_fragment_map;

    public final static int tsi_fragment_history;

    public final static int tsi_fragment_list;

    public final static int tsi_share;

    static {
        activity_route = 0x7f100000;
        tsi_details = 0x7f100003;
        tsi_favorite = 0x7f100004;
        tsi_fragment_history = 0x7f100005;
        tsi_fragment_list = 0x7f100006;
        tsi_fragment_map = 0x7f100007;
        tsi_share = 0x7f100008;
    }

}
