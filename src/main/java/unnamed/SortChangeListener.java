package unnamed;

import android.widget.RadioGroup;

public final class SortChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RouteFilterPane filterPane;

    public SortChangeListener(RouteFilterPane filterPane) {
        this.filterPane = filterPane;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reads the group's checked id instead of checkedId; sortListener must be set before any change,
        // or this throws.
        this.filterPane.sortListener.onResult(RouteFilterPane.sortKeyForId(radioGroup.getCheckedRadioButtonId()));
    }
}
