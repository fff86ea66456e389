/*
 * Volley image listener that shows a loaded bitmap in a FeedImageView: it may defer immediate
 * responses, passes the bitmap through the view's processor or size limits, sets it, fades it in
 * or shows it, lets the processor act and resizes the view, then reports to the view's callback. A
 * missing bitmap shows the empty image, and an error shows the error image.
 */
package com.galvalix.go2.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.calnorix.templateproject.utils.BitmapUtil;

/**
 * Provides calls at different states of ImageLoading process.
 */
class FeedImageLoadListener implements ImageLoader.ImageListener {

    final FeedImageView imageView;
    /**
     * Gates only the deferral of immediate responses; whether to animate is decided by the view's
     * own animateFadeIn.
     */
    final boolean fadeIn;

    FeedImageLoadListener(FeedImageView imageView, boolean fadeIn) {
        this.imageView = imageView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        if (imageView.errorImageResId != 0) {
            imageView.setImageResource(imageView.errorImageResId);
        }

        if (imageView.callback != null) {
            imageView.callback.onError();
        }
    }

    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

        // An immediate response is replayed later on the view's queue with isImmediate false, so
        // the replay is not posted again; only the replay reaches the callback.
        if (imageView.postBitmap && isImmediate && fadeIn) {
            imageView.post(new PostImageRunnable(this, response));
            return;
        }

        // handle load success
        if (response.getBitmap() != null) {
            Bitmap output;
            Bitmap input = response.getBitmap();
            if (imageView.processor != null) {
                output = imageView.processor.process(input);

                // Safely handle nullability
                if (output == null) {
                    output = input;
                }
            } else if (imageView.maxWidth > 0 && imageView.maxHeight > 0) {
                if (imageView.cropToSquare)
                    output = ImageCropper.cropCenter(input, imageView.maxWidth, imageView.maxWidth);
                else output = BitmapUtil.getNewResizedBitmap(input, imageView.maxHeight, imageView.maxWidth);
            } else if (imageView.maxWidth > 0) {
                // Height keeps the aspect ratio, multiplied before dividing to limit integer
                // truncation: 800x600 with maxWidth 400 gives 600 * 400 / 800 = 300.
                output = BitmapUtil.scale(input, imageView.maxWidth, input.getHeight() * imageView.maxWidth / input.getWidth()).getBitmap();
            } else if (imageView.maxHeight > 0) {
                output = BitmapUtil.scale(input, input.getWidth() * imageView.maxHeight / input.getHeight(), imageView.maxHeight).getBitmap();
            } else {
                output = input;
            }

            imageView.setImageBitmap(output);

            // Sizes come from the original bitmap, not the processed output, so adjustSize sees
            // the source dimensions.
            final int w = response.getBitmap().getWidth();
            final int h = response.getBitmap().getHeight();

            if (imageView.animateFadeIn) {
                AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500);
                anim.setAnimationListener(new FadeInAnimationListener(this));
                imageView.startAnimation(anim);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            if (imageView.processor != null) {
                imageView.processor.apply(imageView, output);
            }

            if (imageView.autoSize) {
                imageView.adjustSize(w, h);
            }
        } else if (imageView.emptyImageResId != 0) {
            imageView.setImageResource(imageView.emptyImageResId);
        }

        // Reached for a null bitmap too, so onSuccess fires even when only the empty image or
        // nothing was shown.
        if (imageView.callback != null) {
            imageView.callback.onSuccess();
        }
    }
}
