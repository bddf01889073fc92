/*
 * Continues the drawable id sequence right after DrawableIds; RecordingMapFragment puts ic_unfold
 * on its toggle when the map starts folded.
 */
package unnamed;

/**
 * Drawable ids (0x7f02) of the route recorder, pinned in res/values/public.xml.
 */
public final class DrawableResources {
    public static final int ic_fold;
    public static final int ic_unfold;
    public static final int ic_not_uploaded;
    public static final int ic_uploaded;
    public static final int ic_uploading;
    public static final int ic_stat_record;

    static {
        ic_fold = 0x7f02000c;
        ic_unfold = 0x7f02000d;
        ic_not_uploaded = 0x7f02000e;
        ic_uploaded = 0x7f02000f;
        ic_uploading = 0x7f020010;
        ic_stat_record = 0x7f020011;
    }
}
