/*
 * One-method callback receiving a T; it extends Serializable so it can be used with object
 * streams.
 */
package unnamed;

import java.io.Serializable;

public interface ActionCallback<T> extends Serializable {

    public abstract void execute(T t);
}
