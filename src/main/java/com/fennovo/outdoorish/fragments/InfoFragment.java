/*
 * Inflates whatever layout resource id the arguments or intent extras carry under LAYOUT_ARG.
 */
package com.fennovo.outdoorish.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.fragments.FennovoFragment;

/**
 * Shows the layout given in LAYOUT_ARG: an explanation why an account is needed, with the inline
 * login embedded in it.
 */
public class InfoFragment extends FennovoFragment {

    public static final String LAYOUT_ARG = InfoFragment.class.getCanonicalName() + ".layout";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id must be set, because a missing key reads as 0, which is not a layout resource.
        return inflater.inflate(getArgsOrExtras().getInt(LAYOUT_ARG), container, false);
    }
}
