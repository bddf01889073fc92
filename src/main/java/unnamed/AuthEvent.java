package unnamed;

/**
 * An event which gets raised in the program to inform some state change about
 * authentication.
 * 
 */
public final class AuthEvent {
	/** Indicates whether the user is logged in or not now. */
	public boolean loggedIn;
}
