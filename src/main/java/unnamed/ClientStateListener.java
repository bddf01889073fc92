/*
 * Two queries reporting whether a client is connecting or already connected.
 */
package unnamed;

public interface ClientStateListener
{

	boolean isConnecting();

	boolean isConnected();

}
