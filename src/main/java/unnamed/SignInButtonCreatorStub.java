/*
 * The receiving side of SignInButtonCreator. asInterface returns a same-process object registered
 * under the descriptor, or otherwise a SignInButtonCreatorProxy. onTransact decodes transaction 1,
 * calls createSignInButton, which subclasses implement, and writes the returned wrapper's binder
 * into the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SignInButtonCreatorStub extends Binder implements SignInButtonCreator
{
    public static SignInButtonCreator asInterface(IBinder binder)
    {
        SignInButtonCreator creator;
        // A null binder gives null rather than a proxy.
        if(binder == null)
        {
            creator = null;
        }
        else
        {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
            if(localInterface != null && localInterface instanceof SignInButtonCreator)
            {
                creator = (SignInButtonCreator)localInterface;
            }
            else
            {
                creator = new SignInButtonCreatorProxy(binder);
            }
        }

        return creator;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean handled;
        switch(code)
        {
            case 1:
                // Rejects parcels written for a different interface.
                data.enforceInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
                // Java evaluates arguments left to right, so the binder is read first, then the
                // first int as size and the second as colour, matching the order the proxy writes
                // them.
                ObjectWrapper signInButton = this.createSignInButton(ObjectWrapperStub.asInterface(data.readStrongBinder()), data.readInt(), data.readInt());
                // The no-exception marker must come before the result so that readException on the
                // caller's side passes and the binder read follows.
                reply.writeNoException();
                // A null result is written as a null binder, which the proxy turns back into null.
                reply.writeStrongBinder(signInButton != null?signInButton.asBinder():null);
                handled = true;
                break;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.common.internal.ISignInButtonCreator");
                handled = true;
                break;
            default:
                // Unknown codes go to Binder's default handling.
                handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
