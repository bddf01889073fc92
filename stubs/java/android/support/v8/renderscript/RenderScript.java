// Stand-in for RenderScript support's context (a renderer that can't be had here).
package android.support.v8.renderscript;

import android.content.Context;

/**
 * Stand-in for the RenderScript support library (not served by any registry): a context object
 * only. The blur it is used for runs in plain Java (ScriptIntrinsicBlur).
 */
public class RenderScript {
    RenderScript() {
    }

    /**
     * The context is ignored and no runtime is started, unlike RenderScript.create.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
