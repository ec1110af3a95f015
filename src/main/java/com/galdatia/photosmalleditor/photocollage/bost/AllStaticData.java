/*
 * Plain public static tables with no logic of their own. Backgrounds and stickers use one array
 * for both thumb and full image, so their Thumb field is the very Orignal array object. Overlays
 * keep two separate arrays, whose lengths and order have to be matched by hand.
 */
package com.galdatia.photosmalleditor.photocollage.bost;

import com.galdatia.photosmalleditor.R;

/**
 * Drawable ids behind the background, overlay and sticker tools. Each Thumb array is read in
 * step with its Orignal array, so the two are parallel. Category positions: background 0 gallery,
 * 1 colour picker, 2 list One, 3 list Two; overlay 0 none, 1 list One, 2 list Two; sticker 0 list
 * One, 1 list Two.
 */
public class AllStaticData {

    public static int BackgroundImage = R.drawable.background_image;

    /**
     * Four entries for the four background category positions; a new category needs its thumb
     * added here at the matching position.
     */
    public static int[] RBackgtoundCatagoryThumb = {
            R.drawable.bost_cat_bg_gallery,
            R.drawable.bost_cat_bg_colour,
            R.drawable.bost_cat_bg_one,
            R.drawable.bost_cat_bg_two,
    };

    public static int[] RBackgtoundOneOrignal = {
            R.drawable.bost_bg_1,
            R.drawable.bost_bg_2,
            R.drawable.bost_bg_3,
    };
    /**
     * The same array object, not a copy, so a change to an entry through either field shows in
     * both.
     */
    public static int[] RBackgtoundOneThumb = RBackgtoundOneOrignal;

    public static int[] RBackgtoundTwoOrignal = {
            R.drawable.bost_bg_4,
            R.drawable.bost_bg_5,
            R.drawable.bost_bg_6,
    };
    public static int[] RBackgtoundTwoThumb = RBackgtoundTwoOrignal;

    public static int[] ROverlayCatagoryThumb = {
            R.drawable.bost_cat_overlay_none,
            R.drawable.bost_cat_overlay_one,
            R.drawable.bost_cat_overlay_two,
    };

    // Overlays are mostly transparent, so their thumbs show the same shape on a grey tile.
    public static int[] ROverlayOneThumb = {
            R.drawable.bost_overlay_1_thumb,
            R.drawable.bost_overlay_2_thumb,
            R.drawable.bost_overlay_3_thumb,
    };
    /**
     * Must keep the length and order of ROverlayOneThumb, since thumb i previews drawable i.
     */
    public static int[] ROverlayOneOrignal = {
            R.drawable.bost_overlay_1,
            R.drawable.bost_overlay_2,
            R.drawable.bost_overlay_3,
    };

    public static int[] ROverlayTwoThumb = {
            R.drawable.bost_overlay_4_thumb,
            R.drawable.bost_overlay_5_thumb,
            R.drawable.bost_overlay_6_thumb,
    };
    /**
     * Same pairing with ROverlayTwoThumb: thumb i previews drawable i, so the lengths must match.
     */
    public static int[] ROverlayTwoOrignal = {
            R.drawable.bost_overlay_4,
            R.drawable.bost_overlay_5,
            R.drawable.bost_overlay_6,
    };

    public static int[] RStickerCatagoryThumb = {
            R.drawable.bost_cat_sticker_one,
            R.drawable.bost_cat_sticker_two,
    };

    public static int[] RStickerOneOrignal = {
            R.drawable.bost_sticker_1,
            R.drawable.bost_sticker_2,
            R.drawable.bost_sticker_3,
    };
    public static int[] RStickerOneThumb = RStickerOneOrignal;

    public static int[] RStickerTwoOrignal = {
            R.drawable.bost_sticker_4,
            R.drawable.bost_sticker_5,
            R.drawable.bost_sticker_6,
    };
    public static int[] RStickerTwoThumb = RStickerTwoOrignal;
}
