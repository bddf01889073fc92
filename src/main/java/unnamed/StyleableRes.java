/*
 * Lets view code read maxWidth from a TypedArray obtained with MaxWidthLayout, using
 * MaxWidthLayout_maxWidth as the index.
 */
package unnamed;

/**
 * Styleable arrays: MaxWidthLayout holds the attr maxWidth (0x7f010000, pinned in
 * res/values/public.xml); MaxWidthLayout_maxWidth is its index.
 */
public final class StyleableRes {
    public static final int[] MaxWidthLayout = { 0x7f010000 };
    public static final int MaxWidthLayout_maxWidth = 0;
}
