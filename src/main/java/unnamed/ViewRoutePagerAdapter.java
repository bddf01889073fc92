/*
 * Supplies the two pages of the route view screen: a route map at position 0 and, at position 1,
 * the same statistics page the recording screen uses. Each page is given its own copy of the
 * parent fragment's arguments.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.fragments.RecordingStatsFragment;
import com.fennovo.routerecorder.fragments.ViewRouteFragment;
import com.fennovo.routerecorder.fragments.ViewRouteMapFragment;

public final class ViewRoutePagerAdapter extends FragmentPagerAdapter {
    final ViewRouteFragment fragment;

    public ViewRoutePagerAdapter(ViewRouteFragment fragment, FragmentManager childFragmentManager) {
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
                    // Position 0 is the map and every other position is the stats page, so
                    // getCount and these branches must change together. The local fragment shadows
                    // the field, and this.fragment is the parent.
                    if (position == 0) {
                        fragment = new ViewRouteMapFragment();
                        // new Bundle copies the parent's arguments shallowly, so each page gets
                        // its own mapping while the values inside are shared.
                        fragment.setArguments(new Bundle(ViewRouteFragment.getFragmentArgs(this.fragment)));
                    } else {
                        fragment = new RecordingStatsFragment();
                        fragment.setArguments(new Bundle(ViewRouteFragment.getFragmentArgs(this.fragment)));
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
