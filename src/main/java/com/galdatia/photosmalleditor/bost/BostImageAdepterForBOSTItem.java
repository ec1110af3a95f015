/*
 * Only narrows the list type: the constructor takes Bost item cells and hands the same list to the
 * superclass, which stores and draws from it.
 */
package com.galdatia.photosmalleditor.bost;

import android.content.Context;

import com.galdatia.photosmalleditor.photocollage.bost.ImageAdepterForBOSTItem;

import java.util.ArrayList;

/**
 * ImageAdepterForBOSTItem over a list of BostArrayListForCheckBOSTItem.
 */
public class BostImageAdepterForBOSTItem extends ImageAdepterForBOSTItem {

    public BostImageAdepterForBOSTItem(Context context, ArrayList<BostArrayListForCheckBOSTItem> list) {
        super(context, list);
    }
}
