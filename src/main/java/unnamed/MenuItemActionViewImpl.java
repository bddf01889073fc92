/*
 * Forwards show-as-action and action-view calls directly to the platform MenuItem methods.
 * Expanding and collapsing the action view are not forwarded, and both report false.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

class MenuItemActionViewImpl implements MenuItemCompatImpl
{
/** {@inheritDoc} */
@Override
public final void setShowAsAction(MenuItem item, int actionEnum)
{
item.setShowAsAction(actionEnum);
}

/** {@inheritDoc} */
@Override
public final MenuItem setActionView(MenuItem item, View view)
{
return item.setActionView(view);
}

/** {@inheritDoc} */
@Override
public final MenuItem setShowAsActionFlags(MenuItem item, int actionEnum)
{
return item.setShowAsActionFlags(actionEnum);
}

/** {@inheritDoc} */
@Override
public final View getActionView(MenuItem item)
{
return item.getActionView();
}

/** {@inheritDoc} */
@Override
public boolean expandActionView(MenuItem item)
{
// Returns false without touching the item, so callers see the expand as not performed.
return false;
}

/** {@inheritDoc} */
@Override
public boolean collapseActionView(MenuItem item)
{
return false;
}
}
