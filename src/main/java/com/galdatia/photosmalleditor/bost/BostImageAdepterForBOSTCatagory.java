/*
 * Adds no behaviour: the constructor narrows the accepted list to the Bost subclass and passes the
 * same list to the superclass, which stores and reads it.
 */
package com.galdatia.photosmalleditor.bost;

import android.content.Context;

import com.galdatia.photosmalleditor.photocollage.bost.ImageAdepterForBOSTCatagory;

import java.util.ArrayList;

/**
 * ImageAdepterForBOSTCatagory over a list of BostArrayListForCheckBOSTCatagory.
 */
public class BostImageAdepterForBOSTCatagory extends ImageAdepterForBOSTCatagory {

    public BostImageAdepterForBOSTCatagory(Context context, ArrayList<BostArrayListForCheckBOSTCatagory> list) {
        super(context, list);
    }
}
