/*
 * Stand-in for the CarouselView library, which is not served here: see CarouselView.
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Fills the image of a page when it is shown.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
