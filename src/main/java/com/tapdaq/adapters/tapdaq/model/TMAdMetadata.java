/*
 * Plain holder whose fields are filled by name from the server's JSON. A field the JSON leaves out
 * stays null and its getter returns that null; the tests' ads set only appName.
 */
package com.tapdaq.adapters.tapdaq.model;

/** The promoted app's details, as the ad server sends them. */
public class TMAdMetadata
{
	/**
	 * Every value, even ratings, size and price, is kept as the string that was sent, with no
	 * parsing.
	 */
	private String	iconUrl;
	private String	appName;
	private String	title;
	private String	description;
	private String	callToActionText;
	private String	developerName;
	private String	ageRating;
	private String	appSize;
	private String	averageReview;
	private String	totalReviews;
	private String	category;
	private String	appVersion;
	private String	price;
	private String	currency;

	public String getIconUrl(){ return iconUrl; }
	public String getAppName(){ return appName; }
	public String getTitle(){ return title; }
	public String getDescription(){ return description; }
	public String getCallToActionText(){ return callToActionText; }
	public String getDeveloperName(){ return developerName; }
	public String getAgeRating(){ return ageRating; }
	public String getAppSize(){ return appSize; }
	public String getAverageReview(){ return averageReview; }
	public String getTotalReviews(){ return totalReviews; }
	public String getCategory(){ return category; }
	public String getAppVersion(){ return appVersion; }
	public String getPrice(){ return price; }
	public String getCurrency(){ return currency; }
}
