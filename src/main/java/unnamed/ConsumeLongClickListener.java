/*
 * Swallows every long click on the view it is attached to by returning true, which marks the event
 * as handled so no default long-press behaviour runs.
 */
package unnamed;

import android.view.View;

import com.fennovo.fragments.UrlViewFragment;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    final UrlViewFragment fragment;

    public ConsumeLongClickListener(UrlViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        //consume long clicks
        return true;
    }
}
