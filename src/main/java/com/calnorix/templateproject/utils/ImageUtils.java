package com.calnorix.templateproject.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * Image utility class
 */
class ImageUtils {

    /**
     * Shared mutable state: the sample size of the last decode attempt. It is overwritten by any
     * thread calling sampleSizeOpenBitmap.
     */
    public static int lastSampleSize = 1;

    public static final String[] imageExtensions = new String[]{"jpg", "png", "jpeg", "gif"};

    private ImageUtils() {
    }

    /**
     * Calculate a fit image size base on oldImage and target size.
     *
     * @param baseImage source image, must not be null
     * @param width     target width
     * @param height    target height
     * @param result    receives width, height value. Can be null, point is created.
     * @return width ,height value
     */
    public static Point calculateFitImage(Bitmap baseImage, int width,
                                          int height, Point result) {
        int targetWidth;
        int targetHeight;

        if (baseImage == null)
            throw new RuntimeException("baseImage is null");
        if (result == null) {
            result = new Point();
        }
        targetWidth = width;
        targetHeight = height;

        // A zero width or height skips scaling, so the requested size is returned unchanged. For
        // example, 800x600 into 400x400 gives width scale 0.5 and height scale 0.67, so the height
        // becomes 600*0.5=300, producing 400x300.
        if (width != 0 && height != 0) {
            double widthScale = (double) width / baseImage.getWidth();
            double heightScale = (double) height / baseImage.getHeight();

            if (widthScale > heightScale) {
                targetWidth = (int) (baseImage.getWidth() * heightScale);
            } else {
                targetHeight = (int) (baseImage.getHeight() * widthScale);
            }
        }
        result.x = targetWidth; // dst_width
        result.y = targetHeight; // dst_height
        return result;
    }

    public static Bitmap cropBitmap(Bitmap bm, final Rect rect) {
        // The rect is used as-is and is not clipped to bm. Areas outside the source stay blank in
        // the new bitmap.
        Bitmap cropedBitmap = Bitmap.createBitmap(rect.right - rect.left,
                rect.bottom - rect.top, bm.getConfig());
        Canvas c1 = new Canvas(cropedBitmap);
        c1.drawBitmap(bm, -rect.left, -rect.top, null);
        return cropedBitmap;
    }

    /**
     * Fit image will draw image in the center of target. color RGB_565 is
     * recommended because of it using only half of memory as ARGB_8888.
     *
     * @param baseImage
     * @param width
     * @param height
     * @param config    if null choose rgb_565, recommend using Bitmap.Conig.RGB_565
     * @return image size has been modified
     */
    public static Bitmap fitImage(Bitmap baseImage, int width, int height,
                                  Config config, boolean recycleOld) {
        Point p = null;
        Bitmap result;
        if (baseImage == null)
            throw new RuntimeException("baseImage is null");
        if (config == null) {
            config = Config.RGB_565;
        }
        // The scaled image fits inside width x height with its aspect ratio kept. It is then
        // centered on a canvas of the exact requested size, leaving margins.
        p = ImageUtils.calculateFitImage(baseImage, width, height, null);

        // An immutable source that already has the fitted size comes back as itself.
        result = Bitmap.createScaledBitmap(baseImage, p.x, p.y, true);
        if (recycleOld && result != baseImage) {
            baseImage.recycle();
        }

        Bitmap result2 = Bitmap.createBitmap(width, height, config);
        Canvas c = new Canvas(result2);
        c.drawBitmap(result, (width - p.x) / 2, (height - p.y) / 2, null);
        // The intermediate scaled bitmap is recycled, unless it is the caller's bitmap that is to
        // be kept. Only result2 is returned, so the caller owns result2 alone.
        if (result != baseImage || recycleOld) {
            result.recycle();
        }

        return result2;
    }

    /**
     * Fit image from file.
     *
     * @param path
     * @param width
     * @param height
     * @param config If config is null, choose rgb565. Reccommend config is RGB_565.
     * @return
     */
    public static Bitmap fitImage(String path, int width, int height,
                                  Config config) {
        Point p = parseJpegSize(path, null);

        // The sample size is the smaller integer ratio, so the decoded image stays at least as
        // large as the target on one axis. For example, 4000x3000 into 1000x1000 gives min(4,3)=3.
        // Width or height 0 throws ArithmeticException.
        int sampleSize = Math.max(
                Math.min(p.x / width, p.y / height), 1);
        Bitmap baseImage = sampleSizeOpenBitmap(path, sampleSize, config);
        // baseImage is decoded here only for this call, so recycling it is fine. If it is null
        // after 10 failed tries, fitImage throws.
        return fitImage(baseImage, width, height, config, true);
    }

    public static Bitmap fitImageNoMargin(Bitmap baseImage, int width,
                                          int height) {
        Point p = null;
        if (baseImage == null)
            throw new RuntimeException("baseImage is null");

        p = ImageUtils.calculateFitImage(baseImage, width, height, null);
        return Bitmap.createScaledBitmap(baseImage, p.x, p.y, true);
    }// end fit image

    public static boolean isImageFile(String extension) {
        for (int i = 0; i < imageExtensions.length; i++) {
            // The argument must include the dot. The match is on suffix, so a full file name
            // works, but "jpg" alone does not.
            if (extension.toLowerCase().endsWith("." + imageExtensions[i]))
                return true;
        }
        return false;
    }

    /**
     * parse jpeg size
     *
     * @param path
     * @return width,height
     */
    public static Point parseJpegSize(String path, Point result) {
        if (result == null) {
            result = new Point();
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only the header is read, with no pixel memory. Any format BitmapFactory knows works, not
        // just JPEG. An unreadable file gives -1 or 0 dimensions.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);
        result.x = option.outWidth;
        result.y = option.outHeight;
        return result;
    }

    public static Bitmap sampleSizeOpenBitmap(String name, int sampleSize) {
        return sampleSizeOpenBitmap(name, sampleSize, (Bitmap.Config) null);
    }

    public static Bitmap sampleSizeOpenBitmap(String path, int w, int h,
                                              Bitmap.Config config) {
        Point p = parseJpegSize(path, null);
        int sampleSize = Math.max(
                Math.min(p.x / w, p.y / h), 1);
        return sampleSizeOpenBitmap(path, sampleSize, config);
    }

    public static Bitmap sampleSizeOpenBitmap(String path, int sampleSize,
                                              Bitmap.Config config) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = config;
        return sampleSizeOpenBitmap(path, sampleSize, option);
    }

    public static Bitmap sampleSizeOpenBitmap(String path, int sampleSize,
                                              Options option) {
        Bitmap bm = null;
        int count = 0;

        // Up to 10 attempts. Each failure, whether a null result or an Error such as
        // OutOfMemoryError, raises the sample size by 1 and retries with a smaller image. For
        // example, if 2 fails, it tries 3, 4 and so on.
        for (count = 0; count < 10; count++) {
            try {
                option.inSampleSize = sampleSize;
                bm = BitmapFactory.decodeFile(path, option);
                // This is set before the decode result is known, so after all attempts fail it
                // holds the last size tried.
                lastSampleSize = sampleSize;
                if (bm == null)
                    System.gc();
            } catch (Error e) {
                Log.i("imageutils", "faild load:" + sampleSize + " " + path);
            }
            // mCancel lets another thread calling requestCancelDecode stop the retries early.
            if (bm != null || option.mCancel) {
                break;
            }
            sampleSize++;
        }
        return bm;
    }

    public static Bitmap sampleSizeOpenBitmapByWidth(String path,
                                                     int expectWidth, Bitmap.Config config) {
        Point p = parseJpegSize(path, null);
        int sampleSize = Math.max(p.x / expectWidth, 1);
        return sampleSizeOpenBitmap(path, sampleSize, config);
    }

    /**
     * create OpenGLES tile image
     *
     * @param bm
     * @param dst_w
     * @param dst_h
     * @param CW
     * @return
     */
    public static Bitmap toRotateTextureImage(final Bitmap bm, final int dst_w,
                                              final int dst_h, final boolean CW) {
        int bm_width = bm.getWidth();
        int bm_height = bm.getHeight();

        Matrix m = new Matrix();
        // create good size for open gl
        m.postScale((float) dst_w / (float) bm_width, -((float) dst_h / (float) bm_height));// invert
        // image
        if (CW) {
            // With a 90° turn the output's width and height swap, so the result is dst_h wide by
            // dst_w tall.
            m.postRotate(90f);
        } else {
            m.postRotate(-90f); // rotate
        }
        Bitmap result = Bitmap.createBitmap(bm, 0, 0, bm_width, bm_height, m,
                true);
        Log.i("myapp", "resized:" + result.getWidth() + "x" + result.getHeight());
        return result;
    }

    public static Bitmap toTextureImage(final Bitmap src, final int dst_width,
                                        final int dst_height) {

        return toTextureImage(src, dst_width, dst_height, false);
    }

    /**
     * create OpenGLES tile image
     *
     * @param src
     * @param dst_w
     * @param dst_h
     * @param delete
     * @return
     */
    public static Bitmap toTextureImage(final Bitmap src, final int dst_w,
                                        final int dst_h, boolean delete) {
        int bm_width = src.getWidth();
        int bm_height = src.getHeight();

        Matrix m = new Matrix();
        // create good size for open gl
        m.postScale((float) dst_w / (float) bm_width,
                -((float) dst_h / (float) bm_height));// invert
        Bitmap result = Bitmap.createBitmap(src, 0, 0, bm_width, bm_height, m,
                true);
        if (delete) {
            src.recycle();
        }

        Log.i("myapp", "resized:" + result.getWidth() + "x" + result.getHeight());
        return result;
    }

    public static boolean writeAsPng(final Bitmap bm, String path) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(path);
        // PNG is lossless, so the quality argument is ignored. A failed close reports false.
        boolean written = bm.compress(Bitmap.CompressFormat.PNG, 1, out);
        try {
            out.close();
        } catch (IOException e) {
            return false;
        }
        return written;
    }

}// end ImageUtil class
