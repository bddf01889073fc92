/*
 * Holds the main app's drawable ids. Because they are set in the static block, callers read them
 * at run time instead of inlining them. The sequence continues in DrawableResources, which starts
 * at the next id.
 */
package unnamed;

/**
 * Drawable ids (0x7f02) of the main app, pinned in res/values/public.xml.
 */
public final class DrawableIds {
    public static final int btn_map_overlay;
    public static final int drawer_shadow;
    public static final int drawer_shadow_inverted;
    public static final int gradient;
    public static final int ic_lock;
    public static final int ic_rotate_to_route_rotator;
    public static final int img_map_zoom_bottom_sel;
    public static final int img_map_zoom_top_sel;
    public static final int img_map_zoomin;
    public static final int img_map_zoomout;
    public static final int img_side_logo;
    public static final int tsi_image_error;

    static {
        // The ids rise by one in declaration order; a new entry must not reuse a value that
        // DrawableResources already holds.
        btn_map_overlay = 0x7f020000;
        drawer_shadow = 0x7f020001;
        drawer_shadow_inverted = 0x7f020002;
        gradient = 0x7f020003;
        ic_lock = 0x7f020004;
        ic_rotate_to_route_rotator = 0x7f020005;
        img_map_zoom_bottom_sel = 0x7f020006;
        img_map_zoom_top_sel = 0x7f020007;
        img_map_zoomin = 0x7f020008;
        img_map_zoomout = 0x7f020009;
        img_side_logo = 0x7f02000a;
        tsi_image_error = 0x7f02000b;
    }
}
