/*
 * Outcome interface for a unit of work: onSuccess receives the typed result, and onError receives
 * the exception that ended it.
 */
package unnamed;

public interface Callback<T> {
    public void onSuccess(T response);

    public void onError(Exception ex);
}
