/*
 * Supplies the two pages of the recording screen: a map at position 0 and statistics at position
 * 1. Each page is created with its own copy of the parent fragment's arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.fragments.RecordingFragment;
import com.fennovo.routerecorder.fragments.RecordingMapFragment;
import com.fennovo.routerecorder.fragments.RecordingStatsFragment;

public final class RecordingPagerAdapter extends FragmentPagerAdapter {
    final RecordingFragment fragment;

    public RecordingPagerAdapter(RecordingFragment fragment, FragmentManager childFragmentManager) {

        super(childFragmentManager);
        this.fragment = fragment;
    }

    @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            FennovoFragment fragment;
            // Any position other than 0 yields the stats page, so getCount must stay in step with
            // these branches. The local fragment shadows the field, and this.fragment is the
            // parent.
            if (position == 0) {
                fragment = new RecordingMapFragment();
                // A fresh Bundle per page means a page that changes its arguments does not alter
                // the parent's or the other page's. The copy is shallow, so values inside it are
                // shared.
                fragment.setArguments(new Bundle(RecordingFragment.getFragmentArgs(this.fragment)));
            } else {
                fragment = new RecordingStatsFragment();
                fragment.setArguments(new Bundle(RecordingFragment.getFragmentArgs(this.fragment)));
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return fragment.getString(StringRes.rr_map);
            }
            return fragment.getString(StringRes.rr_stats);
        }
    }
