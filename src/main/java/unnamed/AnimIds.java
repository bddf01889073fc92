/*
 * The ids are assigned in a static block, not at declaration, so they are not compile-time
 * constants: callers read them at run time, and they cannot be used as switch case labels.
 */
package unnamed;

/**
 * Anim ids (0x7f04), pinned in res/values/public.xml.
 */
public final class AnimIds {
    public static final int slide_left;
    public static final int slide_right;
    public static final int slide_out_left_in;
    public static final int slide_right_out;
    public static final int crostini_in;
    public static final int crostini_out;

    static {
        slide_left = 0x7f040000;
        slide_right = 0x7f040001;
        slide_out_left_in = 0x7f040002;
        slide_right_out = 0x7f040003;
        crostini_in = 0x7f040004;
        crostini_out = 0x7f040005;
    }
}
