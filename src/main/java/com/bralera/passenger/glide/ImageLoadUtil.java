/*
 * Static helpers that start Glide image loads into an ImageView, plus helpers that clear Glide's
 * caches. Most loads are bound to the application context, so a load is not tied to any screen's
 * lifecycle. The short overloads fill in a transparent drawable and -1 sizes, then call the full
 * versions. The full versions build RequestOptions (center crop, full disk caching, an optional
 * placeholder that doubles as the error drawable) and start the request with a cross-fade. The two
 * Activity forms instead tie the load to that Activity and skip animation. Most string loaders
 * swap a null or empty URL for a bare scheme string before loading.
 */
package com.bralera.passenger.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.base.tenfei.config.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bralera.passenger.R;

/**
 * 图片加载帮助类
 */
public class ImageLoadUtil {

    /**
     * 加载图片
     *
     * @param imgUrl           图片地址
     * @param imageView        加载控件
     * @param placeHolderResId 加载背景资源
     */
    public static void loadIv(String imgUrl, ImageView imageView, int placeHolderResId) {
        // Delegates with -1 for width and height; the full overload applies the drawable as both
        // placeholder and error image only when its id is positive.
        ImageLoadUtil.loadIv(imgUrl, imageView, placeHolderResId, -1, -1);
    }

    /**
     * 加载图片
     *
     * @param imgUrl    图片地址
     * @param imageView 加载控件
     */
    public static void loadIv(String imgUrl, ImageView imageView) {
        // Uses the transparent drawable as both placeholder and error image, so nothing shows
        // while the image loads or after it fails.
        ImageLoadUtil.loadIv(imgUrl, imageView, R.drawable.transparent_bg, -1, -1);

    }

    /**
     * Loads at the image's own size into a target of the view, bound to the application context, so
     * the request is not cancelled when the view or its screen goes away (the drawable is set even
     * if the view is no longer shown), but a later load into the same view cancels it.
     */
    public static void loadBigImg(String imgUrl, final ImageView imageView, int placeHolderResId) {
        // PREFER_ARGB_8888 decodes at full colour depth and SIZE_ORIGINAL keeps the source pixel
        // size, so memory grows as width × height × 4 bytes: a 4000×3000 picture takes about 48
        // MB.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(placeHolderResId)
                .error(placeHolderResId)
                .override(Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(AppConfig.application)
                .load(imgUrl)
                .apply(options)
                .into(new ViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        // Set by hand because this target does not touch the view; any fade or
                        // size handling for an ImageView target is skipped here.
                        imageView.setImageDrawable(resource);
                    }
                });
    }


    /**
     * 加载图片
     *
     * @param drawId    图片资源
     * @param imageView 加载控件
     */
    public static void loadIv(int drawId, ImageView imageView) {
        // The resource id goes through Glide rather than being set on the view directly, so it
        // gets the same center crop, caching and cross-fade as the URL loads.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.transparent_bg)
                .error(R.drawable.transparent_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppConfig.application).load(drawId).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载图片无背景
     *
     * @param url
     * @param ivImage
     */
    public static void loadIvNoBg(String url, ImageView ivImage) {
        // TextUtils.isEmpty is true for null as well as "", so both are replaced. Glide then tries
        // a URL with no host and shows the transparent error drawable when that load fails.
        if (TextUtils.isEmpty(url)) {
            url = "https://";
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.transparent_bg)
                .error(R.drawable.transparent_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(AppConfig.application).load(url).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivImage);
    }

    /**
     * 使用glide加载图片
     *
     * @param activity  Glide依赖到Activity的生命周期
     * @param imgUrl    图片地址
     * @param imageView 加载控件
     */
    public static void loadIv(Activity activity, String imgUrl, ImageView imageView) {
        // Bound to the Activity, so Glide stops this request with that Activity's lifecycle, and
        // starting it on a destroyed Activity throws. Unlike the application-context loaders, it
        // has no placeholder, no empty-URL guard and no cross-fade.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().dontAnimate();
        Glide.with(activity)
                .load(imgUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 使用glide加载图片
     *
     * @param activity         Glide依赖到Activity的生命周期
     * @param imgUrl           图片地址
     * @param imageView        加载控件
     * @param placeHolderResId 加载背景资源
     */
    public static void loadIv(Activity activity, String imgUrl, ImageView imageView, int placeHolderResId) {
        // Same Activity-bound load as above, but the given drawable is shown while loading and
        // again if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeHolderResId);
        requestOptions.error(placeHolderResId);
        requestOptions.centerCrop().dontAnimate();
        Glide.with(activity)
                .load(imgUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Both public round loaders end in the private six-argument overload with -1 sizes; the int
     * radius is widened to float there.
     */
    public static void loadIvWithRound(String imgUrl, ImageView imageView, int placeHolderResId, int radius) {
        loadIvWithRound(imgUrl, imageView, placeHolderResId, -1, -1, radius);
    }


    /**
     * Takes a float radius and uses the transparent drawable as placeholder and error image.
     */
    public static void loadIvWithRound(String imgUrl, ImageView imageView, float radius) {
        loadIvWithRound(imgUrl, imageView, R.drawable.transparent_bg, -1, -1, radius);
    }

    /**
     * 使用glide加载圆角图片
     *
     * @param imgUrl           图片地址
     * @param imageView        加载控件
     * @param placeHolderResId 加载背景资源
     * @param width            图片处理的宽 -1 则默认不处理
     * @param height           图片处理的长 -1 则默认不处理
     * @param radius           圆角半径
     */
    private static void loadIvWithRound(String imgUrl, ImageView imageView, int placeHolderResId, int width, int height, float radius) {
        // Same null-or-empty substitution as loadIvNoBg, so Glide always receives a non-empty
        // string.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "https://";
        }

        RequestOptions requestOptions = new RequestOptions();
        // Ids of 0 or less set neither placeholder nor error drawable through these options.
        if (placeHolderResId > 0) {
            requestOptions.placeholder(placeHolderResId);
            requestOptions.error(placeHolderResId);

        }

        // A transparent background keeps any view background colour from showing in the corners
        // that the round transform cuts away.
        imageView.setBackgroundColor(Color.TRANSPARENT);
        requestOptions.override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideRoundTransform(AppConfig.application, radius));
        // Bound to the application context, so the request is not stopped by a screen going away;
        // a later load into the same view replaces it.
        Glide.with(AppConfig.application).load(imgUrl).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        imageView.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * 使用glide加载图片
     *
     * @param imgUrl           图片地址
     * @param imageView        加载控件
     * @param placeHolderResId 加载背景资源
     * @param width            图片处理的宽 -1 则默认不处理
     * @param height           图片处理的长 -1 则默认不处理
     */
    public static void loadIv(String imgUrl, ImageView imageView, int placeHolderResId, int width, int height) {
        // Same null-or-empty URL substitution as the other string loaders.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "https://";
        }

        RequestOptions requestOptions = new RequestOptions();
        if (placeHolderResId > 0) {
            requestOptions.placeholder(placeHolderResId);
            requestOptions.error(placeHolderResId);
        }
        // The width and height go to override unchanged; the shorter overloads pass -1 for both.
        requestOptions.override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(AppConfig.application).load(imgUrl).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(String imgUrl, ImageView imageView, int placeHolderResId) {
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "https://";
        }
        // circleCrop cuts the image to a circle; with the transparent background set below, the
        // area outside the circle stays see-through.
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        if (placeHolderResId > 0) {
            requestOptions.placeholder(placeHolderResId);
            requestOptions.error(placeHolderResId);
        }
        imageView.setBackgroundColor(Color.TRANSPARENT);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(AppConfig.application).load(imgUrl).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
        imageView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(String imgUrl, ImageView imageView) {
        loadCircle(imgUrl, imageView, R.drawable.transparent_bg);
    }

    /**
     * A null context falls back to the application context. asGif decodes the resource as an
     * animated GIF, so a resource that is not a GIF fails to load.
     */
    public static void LoadGifIv(Context mContext, int res, ImageView imageView) {
        Context context = mContext != null ? mContext : AppConfig.application;
        Glide.with(context).asGif().load(res).into(imageView);
    }

    /**
     * Same null-or-empty URL substitution; no placeholder or error drawable is set for GIF loads.
     */
    public static void LoadGifIv(String imgUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "https://";
        }
        Glide.with(AppConfig.application).asGif().load(imgUrl).into(imageView);
    }

    /**
     * 清理图片缓存
     */
    public static void clearCache() {
        // The disk clear may still be running on its own thread when this returns, while the
        // memory clear happens at once, and only when called on the main thread.
        clearImageDiskCache();
        clearImageMemoryCache();
    }

    /**
     * 清理 Glide 磁盘缓存
     */
    public static void clearImageDiskCache() {
        try {
            // Glide's clearDiskCache must not run on the main thread. A main-thread caller
            // therefore gets a new thread and returns before the cache is cleared; other threads
            // clear it inline and block until done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppConfig.application).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppConfig.application).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理 Glide 内存缓存
     */
    public static void clearImageMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread; from any other thread this method
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppConfig.application).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
