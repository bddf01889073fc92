/*
 * The per-action record held by a ConnectionPool. It owns a ServiceConnectionAdapter created with
 * this object as holder, a set of listeners, the latest binder and component name, and an int
 * state that starts at 0. The adapter updates these fields under the pool's lock.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

import java.util.HashSet;

final class ServiceConnectionState
{

	final String action;
	final ServiceConnectionAdapter connection;
	/**
	 * A HashSet, so adding the same listener twice keeps a single entry.
	 */
	final HashSet listeners;
	int state;
	IBinder service;
	ComponentName componentName;
	final ConnectionPool owner;
	boolean bound;

	public ServiceConnectionState(ConnectionPool owner, String action)
	{
		super();
		this.owner = owner;
		this.action = action;
		this.connection = new ServiceConnectionAdapter(this);
		this.listeners = new HashSet();
		// Stays 0 until the adapter records a connect (1) or a disconnect (2).
		this.state = 0;
	}

	public final void addListener(ServiceConnectionListener listener)
	{
		listeners.add(listener);
	}

	public final boolean hasListener(ServiceConnectionListener listener)
	{
		return listeners.contains(listener);
	}

}
