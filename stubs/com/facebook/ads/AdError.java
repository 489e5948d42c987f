package com.facebook.ads;

/**
 * Stand-in for the ad SDK: why an ad did not load.
 */
public class AdError {
	private final int errorCode;
	private final String errorMessage;

	AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
