/*
 * Holds the login options: which login methods are enabled, whether a user is registered on login,
 * and the URLs of the related services. The URLs are final only after setRoot runs, because
 * setRoot passes each one through replaceWildcard once the root settings are known.
 */
package com.fennovo.settings;

public class Login extends Setting {
	
	private boolean fennovoLoginEnabled;
	private String routeCollectionURL;
	
	private boolean facebookLoginEnabled;
	private String registerFacebookUserURL;

	private boolean registerUserOnLogin;
	private String addToCollectionURL;
	
	private String registerUserURL;
	private String forgotPasswordURL;
	
	
	public boolean isFacebookLoginEnabled() {
		return facebookLoginEnabled;
	}
	public boolean isFennovoLoginEnabled() {
		return fennovoLoginEnabled;
	}
	public String getRouteCollectionURL() {
		return routeCollectionURL;
	}
	public String getRegisterFacebookUserURL() {
		return registerFacebookUserURL;
	}
	public boolean shouldRegisterUserOnLogin() {
		return registerUserOnLogin;
	}
	public String getAddToCollectionURL() {
		return addToCollectionURL;
	}	
	public String getRegisterUserURL() {
		return registerUserURL;
	}
	public String getForgotPasswordURL() {
		return forgotPasswordURL;
	}
	
	/**
	 * super.setRoot runs before the replacements. After it, each of the five URL fields is
	 * rewritten in turn by replaceWildcard, and the boolean flags are left untouched.
	 */
	@Override
	public void setRoot(FennovoSettings s) {
		super.setRoot(s);
		
		routeCollectionURL = replaceWildcard(routeCollectionURL);
		registerFacebookUserURL = replaceWildcard(registerFacebookUserURL);
		addToCollectionURL = replaceWildcard(addToCollectionURL);
		registerUserURL = replaceWildcard(registerUserURL);
		forgotPasswordURL = replaceWildcard(forgotPasswordURL);
	}
	
}
