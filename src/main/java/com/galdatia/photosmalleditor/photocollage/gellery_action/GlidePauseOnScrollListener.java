/*
 * Passes the grid's scroll pauses to Glide's request manager for the scrolled list's context, so
 * thumbnail requests stop and restart with scrolling.
 */
package com.galdatia.photosmalleditor.photocollage.gellery_action;

import com.bumptech.glide.Glide;
import com.galdatia.photosmalleditor.photocollage.galleryfinal.PauseOnScrollListener;

/**
 * Pauses Glide's requests for the scrolled grid's screen while it scrolls, and resumes them.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getContext()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getContext()).pauseRequests();
    }
}
