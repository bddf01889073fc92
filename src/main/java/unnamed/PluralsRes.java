/*
 * Holds a single compile-time int constant; reading classes copy its value in when compiled.
 */
package unnamed;

/**
 * rr_selected_tracks is the only constant here. Its value matches none elsewhere.
 */
public final class PluralsRes {
	public static final int rr_selected_tracks = 2131689472;
}
