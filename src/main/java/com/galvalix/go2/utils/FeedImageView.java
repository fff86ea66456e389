package com.galvalix.go2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.galvalix.go2.App;

/**
 * ImageView that loads its image from a URL through Volley's ImageLoader; FeedImageLoadListener
 * sets the result.
 */
public class FeedImageView extends ImageView {
    int errorImageResId;
    int emptyImageResId;
    ImageLoadCallback callback;
    ImageProcessor processor;
    /** An image already in the cache is set on the next frame rather than during the request call. */
    boolean postBitmap = true;
    int maxWidth;
    int maxHeight;
    boolean cropToSquare;
    boolean animateFadeIn;
    /** The view's height follows the image's aspect ratio. */
    boolean autoSize = true;

    private ImageLoader.ImageContainer imageContainer;

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeedImageView configure(boolean autoSize) {
        this.autoSize = autoSize;
        return this;
    }

    public void loadImage(boolean fadeIn, String url) {
        load(url, App.getInstance().getImageLoader(), fadeIn);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        load(url, imageLoader, animateFadeIn);
    }

    private void load(String url, ImageLoader imageLoader, boolean fadeIn) {
        // The previous request is cancelled first so that a late reply for an old URL cannot
        // overwrite the new image, for example in recycled rows.
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        if (TextUtils.isEmpty(url)) {
            // 0 means no placeholder, in which case the old image stays.
            if (emptyImageResId != 0) {
                setImageResource(emptyImageResId);
            }
            return;
        }
        // The container is kept so the next load can cancel this request.
        imageContainer = imageLoader.get(url, new FeedImageLoadListener(this, fadeIn));
    }

    /**
     * Sets the view's height so that the image of width x height fills its width.
     */
    void adjustSize(int width, int height) {
        // Skips zero sizes, which also covers a view that has not been laid out yet, and avoids
        // dividing by zero.
        if (width > 0 && height > 0 && getWidth() > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Example: a view 300 wide showing a 600x400 image gets a height of 300 * 400 / 600 =
            // 200.
            params.height = getWidth() * height / width;
            setLayoutParams(params);
        }
    }
}
