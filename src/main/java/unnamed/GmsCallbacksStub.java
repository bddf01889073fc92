/*
 * The receiving side of GmsCallbacks. The constructor registers this object under the interface
 * descriptor. asInterface returns the local object for a binder from the same process and
 * otherwise wraps the binder in GmsCallbacksProxy. onTransact decodes transaction 1 and passes it
 * to notifyCallback, which subclasses implement.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class GmsCallbacksStub extends Binder implements GmsCallbacks
{

	public GmsCallbacksStub()
	{
		// After attachInterface, queryLocalInterface returns this object for the descriptor, so
		// in-process callers of asInterface get it directly without a proxy.
		this.attachInterface(this, "com.google.android.gms.common.internal.IGmsCallbacks");
	}

	public static GmsCallbacks asInterface(IBinder binder)
	{
		GmsCallbacks callbacks;
		// A null binder gives null rather than a proxy.
		if (binder == null)
		{
			callbacks = null;
		}
		else
		{
			// Non-null only when the binder lives in this process and was registered under the
			// same descriptor.
			IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsCallbacks");
			if (localInterface != null && localInterface instanceof GmsCallbacks)
			{
				callbacks = (GmsCallbacks) localInterface;
			}
			else
			{
				callbacks = new GmsCallbacksProxy(binder);
			}
		}

		return callbacks;
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		boolean handled;
		switch (code)
		{
			case 1:
				// Rejects parcels written for a different interface before any data is read.
				data.enforceInterface("com.google.android.gms.common.internal.IGmsCallbacks");
				int resultCode = data.readInt();
				IBinder binder = data.readStrongBinder();
				Bundle bundle;
				// An int flag comes before the bundle: nonzero means a Bundle follows, 0 means
				// null. The writer must send resultCode, binder, flag and bundle in this order.
				if (data.readInt() != 0)
				{
					bundle = Bundle.CREATOR.createFromParcel(data);
				}
				else
				{
					bundle = null;
				}

				this.notifyCallback(resultCode, binder, bundle);
				reply.writeNoException();
				handled = true;
				break;
			// Answers a descriptor query with the interface name.
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("com.google.android.gms.common.internal.IGmsCallbacks");
				handled = true;
				break;
			default:
				// Unknown codes go to Binder's default handling.
				handled = super.onTransact(code, data, reply, flags);
		}

		return handled;
	}
}
