/*
 * A remote interface of overloaded methods named by single letters. Every method takes a
 * GmsCallbacks and an int version first, all but one add a package name, and the overloads differ
 * in the account, scope, string, binder and Bundle arguments that follow. All return void and
 * declare RemoteException, since calls go across a binder.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GmsServiceBroker extends IInterface
{
	/**
	 * The only method that takes no package name.
	 */
	void a(GmsCallbacks callbacks, int version) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	/**
	 * Here the binder comes before the trailing Bundle.
	 */
	void a(GmsCallbacks callbacks, int version, String packageName, IBinder binder, Bundle extras) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName, String accountName) throws RemoteException;

	/**
	 * Two plain strings come before the scopes array, so accountName and extraString must be
	 * passed in this order.
	 */
	void a(GmsCallbacks callbacks, int version, String packageName, String accountName, String extraString, String[] scopes) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName, String accountName, String[] scopes) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName, String accountName, String[] scopes, Bundle extras) throws RemoteException;

	void a(GmsCallbacks callbacks, int version, String packageName, String accountName, String[] scopes, String extraString, Bundle extras) throws RemoteException;

	/**
	 * The longest overload: two extra strings and a binder fall between the scopes and the
	 * trailing Bundle.
	 */
	void a(GmsCallbacks callbacks, int version, String packageName, String accountName, String[] scopes, String extraString, IBinder binder, String secondExtraString, Bundle extras)
			throws RemoteException;

	/**
	 * The scopes array comes before accountName here, the reverse of the neighbouring overloads.
	 */
	void a(GmsCallbacks callbacks, int version, String packageName, String[] scopes, String accountName, Bundle extras) throws RemoteException;

	/**
	 * b has three forms: package only, package plus Bundle, and account plus scopes.
	 */
	void b(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void b(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void b(GmsCallbacks callbacks, int version, String packageName, String accountName, String[] scopes) throws RemoteException;

	/**
	 * c through k each come in two forms, with and without a trailing Bundle; their argument types
	 * are the same, so only the method letter tells them apart.
	 */
	void c(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void c(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void d(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void d(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void e(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void e(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void f(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void f(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void g(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void g(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void h(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void h(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void i(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void i(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void j(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void j(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void k(GmsCallbacks callbacks, int version, String packageName) throws RemoteException;

	void k(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	/**
	 * l through t exist only in the form that takes a Bundle.
	 */
	void l(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void m(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void n(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void o(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void p(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void q(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void r(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void s(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;

	void t(GmsCallbacks callbacks, int version, String packageName, Bundle extras) throws RemoteException;
}
