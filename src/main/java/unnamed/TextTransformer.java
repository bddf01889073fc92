/*
 * Styler that sets a text transformation method, built from the view's context, on a given
 * TextView.
 */
package unnamed;

import android.widget.TextView;

public final class TextTransformer implements TextViewStyler {
  @Override
  public final void applyTransformation(TextView textView) {
    textView.setTransformationMethod(new TextTransformationMethod(textView.getContext()));
  }
}
