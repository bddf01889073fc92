/*
 * Holds OAuth client credentials and endpoint templates for a route service. The getters that take
 * an id fill the matching placeholder in their template.
 */
package com.fennovo.settings;

public class Outdoorish extends Setting {

	private String server;
	private String clientId;
	private String clientSecret;
	
	private String oauth;
	private String user;
	private String routes;
	private String uploadGPX;
	private String favorite;
	private String register;
	private String route;
	
	private static final String ROUTE_ID = "[route_id]"; 

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getServer() {
		return server;
	}

	public String getOauth() {
		return oauth;
	}

	/**
	 * For example, the template "users/[user_id]" with id "42" gives "users/42". A null template
	 * or a null id makes replace throw.
	 */
	public String getUser(String user_id) {
		return user.replace("[user_id]", user_id);
	}

	public String getRoutes() {
		return routes;
	}


	public String getUploadGPX(String route_id) {
		return uploadGPX.replace(ROUTE_ID, route_id);
	}

	public String getFavorite() {
		return favorite;
	}
	public String getRegister() {
		return register;
	}

	public String getRoute(String routeId) {
		return route.replace(ROUTE_ID, routeId);
	}

	/**
	 * This replaces the whole template, so the new value needs [route_id] in it for getRoute to
	 * substitute the id.
	 */
	public void setRoute(String route) {
		this.route = route;
	}

}
