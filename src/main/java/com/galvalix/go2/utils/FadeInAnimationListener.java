/*
 * Animation listener for the fade-in started by FeedImageLoadListener; it hands the listener's
 * view to BaseAnimationListener and makes that view visible when the animation ends.
 */
package com.galvalix.go2.utils;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener extends BaseAnimationListener {
    final FeedImageLoadListener parent;

    FadeInAnimationListener(final FeedImageLoadListener parent) {
        super(parent.imageView);
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Display the image once animation has finished
        parent.imageView.setVisibility(View.VISIBLE);
    }
}
