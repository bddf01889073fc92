/*
 * Callback with one no-argument method, called once a filter has changed.
 */
package unnamed;

/**
 * Told when the user changes a filter of the filter pane.
 */
public interface FilterChangeListener {
	void onFilterChanged();
}
