// Stand-in for RenderScript support's Type.
package android.support.v8.renderscript;

/** Stand-in: the size of a two-dimensional allocation. */
public class Type {
    final int x;
    final int y;

    /**
     * Holds no element and has no getters, unlike RenderScript's Type.
     */
    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
