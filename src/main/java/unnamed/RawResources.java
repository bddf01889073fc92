/*
 * Holds named int identifiers, all beginning with 0x7f06, as public static final fields of a final
 * class with no methods.
 */
package unnamed;

public final class RawResources {
    public final static int config_radwegreisen = 0x7f060009;
    public final static int config_wlanmap = 0x7f06000c;
    public final static int config_radweg = 0x7f060008;
    public final static int config_wandermap = 0x7f06000b;

    public final static int config_runmap = 0x7f06000a;

    public final static int config_bikenavi_europe = 0x7f060002;

    public final static int config_mopedmap = 0x7f060005;

    /**
     * licenses and config_general are the only blank finals here, assigned 0x7f06000f and
     * 0x7f060003 in the static block. Every other field is an inline compile-time constant that is
     * copied into its callers.
     */
    public final static int licenses;
    public final static int config_general;
    public final static int config_bikecomputer = 0x7f060000;
    public final static int config_youthhotspot = 0x7f06000d;
    public final static int config_inlinemap = 0x7f060004;
    public final static int config_bikemap = 0x7f060001;
    public final static int ios_map_config = 0x7f06000e;
    public final static int config_rad_navi_niedersachsen = 0x7f060007;
    public final static int config_rad_navi_europe = 0x7f060006;
    public final static int readme = 0x7f060010;

    static {
        config_general = 0x7f060003;
        licenses = 0x7f06000f;
    }

}
