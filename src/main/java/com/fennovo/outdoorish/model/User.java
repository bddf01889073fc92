/*
 * Holds the account's names, avatar, own routes, favorite routes and modification time. It answers
 * whether a remote id is among the routes or favorites by comparing that id with each route's id
 * as text.
 */
package com.fennovo.outdoorish.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The outdoorish account as the user endpoint returns it. Read and written with Gson, so the
 * field names are the JSON keys.
 */
public class User {

	private String username;
	private String displayname;
	private String avatar_image;
	private List<Route> routes;
	private List<Route> favorites;
	private Date modified;

	public User() {
	}

	/**
	 * Copy of another user. The lists are copied, callers change them.
	 */
	public User(User other) {
		this.username = other.username;
		this.displayname = other.displayname;
		this.avatar_image = other.avatar_image;
		// Only the lists are new; the Route objects in them are shared with the other user.
		this.routes = other.routes != null ? new ArrayList<Route>(other.routes) : null;
		this.favorites = other.favorites != null ? new ArrayList<Route>(other.favorites) : null;
		this.modified = other.modified;
	}

	public String getUsername() {
		return username;
	}

	public String getDisplayname() {
		return displayname;
	}

	public String getAvatarImage() {
		return avatar_image;
	}

	public List<Route> getRoutes() {
		return routes;
	}

	public List<Route> getFavorites() {
		return favorites;
	}

	/**
	 * The favorite with the given remote id, or null.
	 */
	public Route getFavorite(String id) {
		if (favorites != null) {
			for (Route route : favorites) {
				// Matches only the exact decimal text: "17" finds route 17, while "017" or null
				// finds nothing.
				if (String.valueOf(route.getId()).equals(id))
					return route;
			}
		}
		return null;
	}

	public boolean doFavoritesContain(String remoteId) {
		return getFavorite(remoteId) != null;
	}

	public boolean doRoutesContain(String remoteId) {
		// A null list means no routes, not an error.
		if (routes != null) {
			for (Route route : routes) {
				if (String.valueOf(route.getId()).equals(remoteId))
					return true;
			}
		}
		return false;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}
}
