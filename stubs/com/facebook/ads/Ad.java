package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad type (an ad service, not served by any registry):
 * what the listener callbacks are handed.
 */
public interface Ad {
}
