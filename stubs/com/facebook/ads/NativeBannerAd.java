package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's native banner; the home screen only declares a field
 * of this type.
 */
public class NativeBannerAd implements Ad {
}
