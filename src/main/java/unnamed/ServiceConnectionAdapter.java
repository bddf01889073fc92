/*
 * The ServiceConnection for one ServiceConnectionState. On connect and on disconnect it records
 * the binder and the component name, notifies every registered listener, and then sets the state
 * code, all while holding the owning pool's lock so the state is never seen half-updated under
 * that lock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;

public final class ServiceConnectionAdapter implements ServiceConnection
{

	final ServiceConnectionState holder;

	public ServiceConnectionAdapter(ServiceConnectionState holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder service)
	{
		synchronized (holder.owner.lock)
		{
			holder.service = service;
			// The component name is recorded on both connect and disconnect, so it keeps the last
			// component reported.
			holder.componentName = componentName;
			Iterator iterator = holder.listeners.iterator();
			while (iterator.hasNext())
			{
				ServiceConnectionListener listener = (ServiceConnectionListener) iterator.next();
				listener.onServiceConnected(componentName, service);
			}
			// The state changes only after every listener has run, so listeners still see the
			// previous value.
			holder.state = 1;
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName)
	{
		synchronized (holder.owner.lock)
		{
			// The binder is cleared, but the component name remains available.
			holder.service = null;
			holder.componentName = componentName;
			Iterator iterator = holder.listeners.iterator();
			while (iterator.hasNext())
			{
				ServiceConnectionListener listener = (ServiceConnectionListener) iterator.next();
				listener.onServiceDisconnected(componentName);
			}
			// A disconnect sets state 2, different from the 1 set on connect.
			holder.state = 2;
		}
	}

}
