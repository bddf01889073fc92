/*
 * The caller's side of SignInButtonCreator. It writes the arguments into a Parcel, sends them to
 * the remote binder as transaction 1, and unwraps the returned binder through ObjectWrapperStub.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SignInButtonCreatorProxy implements SignInButtonCreator
{
    private IBinder remote;

    SignInButtonCreatorProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public final ObjectWrapper createSignInButton(ObjectWrapper signInButton, int size, int color) throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel replyParcel = Parcel.obtain();

        try
        {
            // The token must match the descriptor that the stub enforces, or the call is rejected.
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.ISignInButtonCreator");
            // A null wrapper is sent as a null binder.
            parcel.writeStrongBinder(signInButton != null?signInButton.asBinder():null);
            parcel.writeInt(size);
            parcel.writeInt(color);
            // Flags 0 make this a blocking call that waits for the reply.
            this.remote.transact(1, parcel, replyParcel, 0);
            // Rethrows any exception reported by the remote side before the result is read.
            replyParcel.readException();
            return ObjectWrapperStub.asInterface(replyParcel.readStrongBinder());
        }
        finally
        {
            // Both parcels are recycled even when transact or readException throws.
            replyParcel.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder()
    {
        return this.remote;
    }
}
