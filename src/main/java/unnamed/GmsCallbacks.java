/*
 * A binder interface with one call that delivers a result code, a binder and a bundle across
 * processes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GmsCallbacks extends IInterface
{
	void notifyCallback(int resultCode, IBinder binder, Bundle bundle) throws RemoteException;
}
