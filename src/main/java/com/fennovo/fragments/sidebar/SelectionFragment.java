/*
 * Keeps at most one row view selected in a sidebar screen: each newly selected view is marked and
 * remembered, and the view remembered before it is unmarked.
 */
package com.fennovo.fragments.sidebar;

import android.view.View;

import com.fennovo.fragments.FennovoFragment;

/**
 * Base of the sidebar screens: keeps the one selected row, so selecting another row deselects the
 * previous one.
 */
public class SelectionFragment extends FennovoFragment {

    protected View selectedView;

    /**
     * A null view clears nothing and selects nothing.
     */
    public void selectView(View view) {
        if (view == null) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;
    }
}
