package com.galdatia.photosmalleditor.bost;

import com.galdatia.photosmalleditor.photocollage.bost.ArrayListForCheckBOSTItem;

/**
 * ArrayListForCheckBOSTItem under the name the collage package uses.
 */
public class BostArrayListForCheckBOSTItem extends ArrayListForCheckBOSTItem {
}
