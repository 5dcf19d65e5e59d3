/*
 * Feature entry: text content with optional picture and video ids.
 */
package com.android.yooyang.domain;

public class FeatureItem {

	/**
	 * Each field is a plain value with a matching getter and setter. Nothing is checked or
	 * derived.
	 */
	private String featureContent;
	private String featurePicId;
	private String featureVideoId;

	public String getFeatureContent() {
		return featureContent;
	}

	public String getFeaturePicId() {
		return featurePicId;
	}

	public String getFeatureVideoId() {
		return featureVideoId;
	}

	public void setFeatureContent(String featureContent) {
		this.featureContent = featureContent;
	}

	public void setFeaturePicId(String featurePicId) {
		this.featurePicId = featurePicId;
	}

	public void setFeatureVideoId(String featureVideoId) {
		this.featureVideoId = featureVideoId;
	}
}
