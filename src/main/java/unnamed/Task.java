/*
 * Unit of work producing a value of type T, with abstract cancel and cancelled-state query.
 */
package unnamed;

public abstract class Task<T> {
    public abstract T compute() throws Exception;

    public abstract void cancel();

    public abstract boolean isCancelled();
}
