/*
 * A binder interface with one call that takes a wrapped object, a size and a colour, and returns a
 * wrapped object.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInButtonCreator extends IInterface
{
    ObjectWrapper createSignInButton(ObjectWrapper signInButton, int size, int color) throws RemoteException;
}
