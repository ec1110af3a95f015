/*
 * A plain holder with setters for all three fields. Only the thumb and the ID have getters, so
 * Type is written but cannot be read back through this class.
 */
package com.galdatia.photosmalleditor.photocollage.bost;

/**
 * One category cell of a tool's category strip: its thumb and its index as ID.
 */
public class ArrayListForCheckBOSTCatagory {
    private int DrawableThumb;
    private boolean Type;
    private String ID;

    public int getDrawableThumb() {
        return DrawableThumb;
    }

    public void setDrawableThumb(int drawableThumb) {
        DrawableThumb = drawableThumb;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
