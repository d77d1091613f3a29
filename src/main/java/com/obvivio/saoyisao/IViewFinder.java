package com.obvivio.saoyisao;

import android.graphics.Rect;

/**
 * Contract for an overlay drawn on top of the camera preview.
 */
public interface IViewFinder {
    /**
     * Call when view finder was attached to Camera instance and can draw itself over camera preview.
     * Initialize all you need (for example, Framing rect) at this function
     */
    void setupViewFinder();

    /**
     * All measurements in pixels.
     * Do not use width / height of canvas, getFramingRect() instead.
     *
     * @return result framing rectangle.
     */
    Rect getFramingRect();


    /**
     * Overlay size in pixels, the same units as the framing rectangle.
     */
    int getWidth();

    int getHeight();
}
