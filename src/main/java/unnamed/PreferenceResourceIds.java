/*
 * Holds one preference resource id, set in the static block, so it isn't a compile-time constant
 * and is read from this class at run time.
 */
package unnamed;

public final class PreferenceResourceIds {
    public static final int pref_general;

    static {
        pref_general = 2131034112;
    }
}
