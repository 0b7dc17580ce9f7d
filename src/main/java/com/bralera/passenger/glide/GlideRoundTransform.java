package com.bralera.passenger.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换
 * <p>
 * The radius is given in dp and turned into pixels with the context's density; the corners are
 * cut by Glide's own TransformationUtils.roundedCorners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.bralera.passenger.glide.GlideRoundTransform";
    /**
     * ID goes into the disk cache key. Changing this string or the class name misses all earlier
     * cached results.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radiusPx;

    public GlideRoundTransform(Context context, float radiusDp) {
        // Rounded once here. 4 dp at density 2.75 is 11 px, while 0.1 dp at density 3 rounds to 0
        // px and leaves images unrounded.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius below one pixel leaves the image as it is (roundedCorners needs a positive one).
        if (radiusPx <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    /**
     * The cache key holds the radius, so images rounded differently are cached apart.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four bytes of the radius in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode use the same radius as the cache key, because Glide's memory cache
        // needs transforms with the same effect to compare equal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }
}
