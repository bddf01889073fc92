package unnamed;

import android.widget.AbsListView;

/**
 * Tells the adapter to request more items when the list is scrolled to the end
 */
public final class ScrollLoadListener implements AbsListView.OnScrollListener {

  protected PoiAdapterBase adapter;

  public ScrollLoadListener(PoiAdapterBase adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // True once the last item is on screen, e.g. 10 + 5 >= 15. An empty list (0 + 0 >= 0) also
    // triggers it, on every scroll callback.
    boolean shouldLoadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
    if (shouldLoadMore) {
      adapter.requestMore();
    }
  }
}
