/*
 * Being set in a static block, the id is not inlined.
 */
package unnamed;

/**
 * Bool ids (0x7f0b), pinned in res/values/public.xml.
 */
public final class BoolResources {
    public static final int useMultiDetailPage;

    static {
        useMultiDetailPage = 0x7f0b0000;
    }
}
