// Stand-in for RenderScript support's Element.
package android.support.v8.renderscript;

/** Stand-in: the only element the app uses, four unsigned bytes per pixel (ARGB_8888). */
public class Element {
    Element() {
    }

    /**
     * Ignores the context and holds no data kind, unlike RenderScript's U8_4 element.
     */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
