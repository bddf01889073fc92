/*
 * Orders list results by title in the configured language, ignoring case.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public final class NameComparator implements Comparator<Object> {
	final ListWithPOIsFragment fragment;
	
	public NameComparator(ListWithPOIsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		final ResultPointOfInterest r1 = (ResultPointOfInterest) lhs;
		final ResultPointOfInterest r2 = (ResultPointOfInterest) rhs;

		// Null titles sort before any title, and two null titles are equal. For example, a null
		// title sorts before "Alpine".
		if (r1.getPointOfInterest().getTitle(fragment.settings.getLanguage()) == null
				&& r2.getPointOfInterest().getTitle(fragment.settings.getLanguage()) == null)
			return 0;
		else if (r2.getPointOfInterest().getTitle(fragment.settings.getLanguage()) == null)
			return 1;
		else if (r1.getPointOfInterest().getTitle(fragment.settings.getLanguage()) == null)
			return -1;

		// With "alp" and "Bay", the result is negative, so "alp" comes first.
		return r1.getPointOfInterest()
				.getTitle(fragment.settings.getLanguage())
				.compareToIgnoreCase(r2.getPointOfInterest().getTitle(fragment.settings.getLanguage()));
	}
}
