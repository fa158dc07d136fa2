/*
 * Stand-in for the ad SDK's request: it takes the targeting the project sets and, like the
 * stand-in AdView, leads to no ad.
 */
package com.google.ads;

public class AdRequest {

	public enum Gender { MALE }

	public void setGender(Gender gender) {
	}

	/**
	 * The keyword is dropped here, unlike the SDK's request, which adds it to its targeting.
	 */
	public void addKeyword(String keyword) {
	}
}
