package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize: the banner size the screens ask for.
 */
public class AdSize {
    /**
     * Holds no width or height in this stub, unlike the real AdSize, which carries banner
     * dimensions.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
