package com.bralera.passenger.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BmpUtils {

    /**
     * 把图片压成不超过 maxKb 的 JPEG 字节（用作微信分享缩略图，微信限制 32KB）
     * The quality goes down from 100 in steps of 10; if quality 10 is still too large the bitmap
     * is halved in width and height and tried again, down to 1 pixel. The passed bitmap is not
     * recycled.
     */
    public static byte[] mBmpToByteArray(Bitmap bmp, int maxKb) {
        // Example: maxKb 32 gives 32768 bytes.
        int maxBytes = maxKb * 1024;
        Bitmap current = bmp;
        byte[] bytes;
        while (true) {
            bytes = compress(current, maxBytes);
            // Example: 400x300 is tried next at 200x150; a side that would halve to 0 ends the
            // loop.
            int width = current.getWidth() / 2;
            int height = current.getHeight() / 2;
            // The result can still exceed maxBytes once the bitmap cannot be halved further.
            if (bytes.length <= maxBytes || width < 1 || height < 1) {
                break;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
            // Only the loop's own scaled copies are recycled; the caller's bitmap is kept.
            if (current != bmp) {
                current.recycle();
            }
            current = scaled;
        }
        if (current != bmp) {
            current.recycle();
        }
        return bytes;
    }

    /**
     * The bytes at the highest quality that fits, or those at quality 10 when none fits.
     */
    private static byte[] compress(Bitmap bmp, int maxBytes) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // At most ten compressions: quality 100, 90, … 10.
        while (output.size() > maxBytes && quality > 10) {
            quality -= 10;
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }
}
