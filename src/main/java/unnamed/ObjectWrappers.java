/*
 * Two static helpers: holderOf wraps an object in an ObjectHolder, and equal compares two objects
 * while allowing nulls.
 */
package unnamed;

public final class ObjectWrappers {
    public static ObjectHolder holderOf(Object object) {
        return new ObjectHolder(object, (byte)0);
    }

    public static boolean equal(Object first, Object second) {
        // Two nulls compare equal through ==; a null first argument with a non-null second gives
        // false without calling equals.
        return first == second || first != null && first.equals(second);
    }
}
