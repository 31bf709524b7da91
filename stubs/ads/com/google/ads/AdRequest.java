/*
 * Stand-in for the ad SDK's ad request, which the app builds with no options and hands to
 * AdView.loadAd.
 */
package com.google.ads;

public class AdRequest {
}
