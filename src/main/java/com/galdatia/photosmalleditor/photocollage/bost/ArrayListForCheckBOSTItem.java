/*
 * Plain mutable holder: every field keeps its Java default (0, false, null) until set, and nothing
 * checks the values. ID has a setter only, so it cannot be read back through this class.
 */
package com.galdatia.photosmalleditor.photocollage.bost;

/**
 * One item cell of a tool's item strip: the thumb it shows and the drawable a tap applies.
 * The type tells whether a tap applies it.
 */
public class ArrayListForCheckBOSTItem {
    private int DrawableThumb;
    private int DrawableOrignal;
    private boolean Type;
    private String ID;

    public int getDrawableThumb() {
        return DrawableThumb;
    }

    public void setDrawableThumb(int drawableThumb) {
        DrawableThumb = drawableThumb;
    }

    public int getDrawableOrignal() {
        return DrawableOrignal;
    }

    public void setDrawableOrignal(int drawableOrignal) {
        DrawableOrignal = drawableOrignal;
    }

    public boolean getType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
