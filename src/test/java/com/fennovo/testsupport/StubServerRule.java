/*
 * Starts or resets the StubServer class by calling its static no-argument methods by name. Every
 * test thus reaches one server, whichever entry point it uses.
 */
package com.fennovo.testsupport;

import org.junit.rules.ExternalResource;

/**
 * Starts the local stand-in server (stubs/, com.fennovo.stubserver.StubServer) once per JVM. It is
 * loaded through the system class loader, so Robolectric's sandboxes share one server that runs
 * uninstrumented (real clock). Use as a @ClassRule/@Rule, or call ensureStarted().
 */
public final class StubServerRule extends ExternalResource {

	@Override
	protected void before() {
		ensureStarted();
	}

	public static void ensureStarted() {
		call("start");
	}

	/** Back to the shipped data (accounts, routes, favorites); issued tokens are dropped. */
	public static void reset() {
		call("reset");
	}

	/** Lets HTTPS clients (the Facebook SDK's Graph calls) trust the stand-in; call before the first HTTPS use. */
	public static void useStubTrustStore() {
		// start's return value is taken as the trust store path, so this call also starts the
		// server.
		System.setProperty("javax.net.ssl.trustStore", (String) call("start"));
		System.setProperty("javax.net.ssl.trustStorePassword", "stub-trust");
	}

	private static Object call(String method) {
		try {
			return ClassLoader.getSystemClassLoader().loadClass("com.fennovo.stubserver.StubServer").getMethod(method)
					.invoke(null);
		} catch (Exception e) {
			// A missing class or method, or an exception inside it, becomes an
			// IllegalStateException naming the method.
			throw new IllegalStateException("stand-in server: " + method, e);
		}
	}
}
