/*
 * Runs a one-time entrance animation for the My Routes screen just before its first draw. The tab
 * strip and its shadow slide down from one tab-strip height above into place, and the pager fades
 * in from transparent; each animation lasts 200 ms.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.fennovo.fragments.MyRoutesFragment;

public final class MyRoutesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final MyRoutesFragment fragment;

	public MyRoutesPreDrawListener(MyRoutesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreDraw() {
		// Removing itself first makes the animation run only once; without this, every later
		// pre-draw would reset the offsets and restart the animations.
		MyRoutesFragment.getTabStrip(fragment).getViewTreeObserver().removeOnPreDrawListener(this);
		MyRoutesFragment.getTabStrip(fragment).setTranslationY(-MyRoutesFragment.getTabStrip(fragment).getHeight());
		MyRoutesFragment.getTabStrip(fragment).animate()
				.translationY(0.0f)
				.setDuration(200L)
				.setInterpolator(new DecelerateInterpolator())
				.start();
		MyRoutesFragment.getTabShadow(fragment).setTranslationY(-MyRoutesFragment.getTabStrip(fragment).getHeight());
		MyRoutesFragment.getTabShadow(fragment).animate()
				.translationY(0.0f)
				.setDuration(200L)
				.setInterpolator(new DecelerateInterpolator())
				.start();
		MyRoutesFragment.getPager(fragment).setAlpha(0.0f);
		MyRoutesFragment.getPager(fragment).animate()
				.alpha(1.0f)
				.setDuration(200L)
				.start();
		// Returning false cancels the current draw pass, so the next pass draws with the start
		// offsets already applied.
		return false;
	}
}
