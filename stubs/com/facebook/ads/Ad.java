package com.facebook.ads;

/**
 * Stand-in for the ad SDK (no ad service is reached here): what every ad is.
 */
public interface Ad {
}
