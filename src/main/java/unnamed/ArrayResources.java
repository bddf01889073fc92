/*
 * The preference ids are inlined compile-time constants; rr_inclinations, set in the static block,
 * is read at run time.
 */
package unnamed;

/**
 * Resource ids of the preference and inclination arrays.
 */
public final class ArrayResources {

    public static final int preferences_units_available = 2131623937;
    public static final int preferences_units_mapping = 2131623936;
    public static final int rr_inclinations;

    static {
        rr_inclinations = 2131623938;
    }
}
