/*
 * Mutable holder for a single user, exposed as a public field.
 */
package unnamed;

import com.fennovo.outdoorish.model.User;

public final class UserHolder {
    public User user;
}
