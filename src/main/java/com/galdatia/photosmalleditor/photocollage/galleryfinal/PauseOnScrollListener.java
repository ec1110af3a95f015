/*
 * Turns a list's scroll-state changes into pause and resume calls that a subclass implements, and
 * remembers the list's context for them.
 */
package com.galdatia.photosmalleditor.photocollage.galleryfinal;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Set on the picker's grid: calls pause() while the grid is dragged (if pauseOnScroll) or flung
 * (if pauseOnFling), and resume() otherwise, so thumbnails load when scrolling stops.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private Context context;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before pause or resume runs, so getContext is set inside them; before the first
        // state change it is null.
        context = view.getContext();
        // Example with pauseOnScroll false and pauseOnFling true: dragging resumes, flinging
        // pauses and going idle resumes.
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** The context of the list being scrolled, known from its first scroll-state change. */
    protected Context getContext() {
        return context;
    }

    public abstract void resume();

    public abstract void pause();
}
