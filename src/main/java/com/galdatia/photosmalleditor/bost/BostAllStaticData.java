package com.galdatia.photosmalleditor.bost;

import com.galdatia.photosmalleditor.photocollage.bost.AllStaticData;

/**
 * The tool tables of AllStaticData under the name the collage package uses; its static fields
 * are read through this class.
 */
public class BostAllStaticData extends AllStaticData {
}
