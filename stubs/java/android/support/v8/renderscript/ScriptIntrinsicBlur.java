// Stand-in for RenderScript support's blur intrinsic: a plain Java box blur.
package android.support.v8.renderscript;

/**
 * Stand-in for the intrinsic blur: a box blur of the given radius, horizontal then vertical, per
 * channel, in plain Java.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Averages 2r+1 neighbours evenly, with r the rounded radius, whereas the real intrinsic
     * weights them by a Gaussian; the Element given to create is also ignored.
     */
    public void forEach(Allocation output) {
        int w = input.type.x, h = input.type.y, r = Math.round(radius);
        int[] tmp = new int[w * h];
        blur(input.pixels, tmp, w, h, r, 1, w);
        blur(tmp, output.pixels, h, w, r, w, 1);
    }

    /** Averages each line of {@code len} pixels (step {@code step}); lines start {@code lineStep} apart. */
    private static void blur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                dst[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
