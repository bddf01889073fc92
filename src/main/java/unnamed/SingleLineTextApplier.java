/*
 * TextViewStyler that makes the given TextView show a single line.
 */
package unnamed;

import android.widget.TextView;

public final class SingleLineTextApplier implements TextViewStyler {
    public SingleLineTextApplier() {
    }

    @Override
    public final void applySingleLine(TextView tv) {
        tv.setSingleLine();
    }
}
