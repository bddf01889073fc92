/*
 * Adapts a typed ItemSource to the raw ItemSource interface. clear, size and accept delegate to
 * the wrapped source, and getItem hands back the source's current item cast to T.
 */
package unnamed;

public class ActionWrapper<T extends ActionCallback> implements ItemSource {

    private final ActionType<T> type;
    private final ItemSource<T> source;

    public ActionWrapper(ItemSource<T> source) {
        this(source, null);
    }

    private ActionWrapper(ItemSource<T> source, ActionType<T> type) {
        this.source = source;
        this.type = null;
    }

    @Override
    public final void clear() {
        source.clear();
    }

    public final T getCallback() {
        ActionCallback callback = source.getItem();
        if (callback != null && type != null) {
        }
        return (T) callback;
    }

    @Override
    public final Object getItem() {
        return getCallback();
    }

    @Override
    public final int size() {
        return source.size();
    }

    public void accept(T t) {
        source.accept(t);
    }

    @Override
    public void accept(Object obj) {
        // Casting to ActionCallback first means a non-callback argument throws ClassCastException
        // here, before the source sees it.
        accept((T)(ActionCallback)obj);
    }
}
