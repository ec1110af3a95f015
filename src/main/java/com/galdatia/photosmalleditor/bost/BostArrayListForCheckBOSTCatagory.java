package com.galdatia.photosmalleditor.bost;

import com.galdatia.photosmalleditor.photocollage.bost.ArrayListForCheckBOSTCatagory;

/**
 * ArrayListForCheckBOSTCatagory under the name the collage package uses.
 */
public class BostArrayListForCheckBOSTCatagory extends ArrayListForCheckBOSTCatagory {
}
