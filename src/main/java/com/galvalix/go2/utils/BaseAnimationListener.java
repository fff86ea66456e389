package com.galvalix.go2.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener bound to the view it animates; subclasses override the events they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {
    /**
     * The view the animation runs on, which subclasses can change when it starts or ends.
     */
    protected final View view;

    public BaseAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
