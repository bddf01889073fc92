/*
 * Carries one account route's id, title, figures and bounds as plain fields with getters and
 * setters.
 */
package com.fennovo.outdoorish.model;

/**
 * A route of the outdoorish account (own route or favorite) as the user endpoint returns it.
 * Read and written with Gson, so the field names are the JSON keys. Distances and altitudes are
 * metres; north, east, south and west are the route's bounds in degrees.
 */
public class Route {

	/**
	 * User compares this id, as decimal text, with the remote ids of routes.
	 */
	private int id;
	private String title;
	private double distance;
	private int altitudeDifference;
	private int altitudeDifferenceBack;
	private String previewImage;
	private double rating;
	/**
	 * Like isPrivate, the field name itself is the JSON key, so renaming either field changes what
	 * Gson reads and writes.
	 */
	private boolean isPremium;
	private boolean isPrivate;
	/**
	 * North and south are latitudes, and east and west are longitudes.
	 */
	private double north;
	private double east;
	private double south;
	private double west;

	/**
	 * Gson can use this no-argument constructor to create instances before it sets the fields.
	 */
	public Route() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getAltitudeDifference() {
		return altitudeDifference;
	}

	public void setAltitudeDifference(int altitudeDifference) {
		this.altitudeDifference = altitudeDifference;
	}

	public void setAltitudeDifferenceBack(int altitudeDifferenceBack) {
		this.altitudeDifferenceBack = altitudeDifferenceBack;
	}

	public String getPreviewImage() {
		return previewImage;
	}

	public void setPreviewImage(String previewImage) {
		this.previewImage = previewImage;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setIsPremium(boolean isPremium) {
		this.isPremium = isPremium;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	public double getNorth() {
		return north;
	}

	public double getEast() {
		return east;
	}

	public double getSouth() {
		return south;
	}

	public double getWest() {
		return west;
	}
}
