/*
 * Static helpers that hand an image source (a string URL, a File, a Uri or a resource id) to Glide
 * and show it in an ImageView. Each loading method starts its own request from
 * Glide.with(context), which ties the request to that context's lifecycle. Most of them apply a
 * RequestOptions built per call for scaling, placeholders, caching or animation. All of them end
 * with into(), which loads in the background and sets the view when ready. The methods share no
 * state, and the last one only logs and forms a timestamp-named .jpg path.
 */
package com.bralera.passenger.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageLoadUtils
{
    //使用普通方式加载图片，支持应用内部文件、assets、网络图片
    public static void loadImageUrl(Context context, String url, ImageView imagView) {
        // No RequestOptions are applied, so Glide picks its default scaling from the ImageView's
        // own scaleType.
        Glide.with(context).load(url).into(imagView);
    }

    //加载本地File文件
    public static void loadImageFile(Context context, File file, ImageView imageView) {
        // centerCrop keeps the aspect ratio, fills the whole view and trims whatever overflows.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);
    }

    //加载项目资源文件
    public static void loadImageResId(Context context, int resId, ImageView imagView) {
        Glide.with(context).load(resId).into(imagView);
    }

    //加载Uri文件
    public static void loadImageUri(Context context, Uri uri, ImageView imagView, boolean isFit) {
        // A true isFit gives fitCenter, which shows the whole image inside the view. A false isFit
        // gives centerCrop, which fills the view and crops.
        if (isFit) {
            Glide.with(context)
                    .load(uri)
                    .apply(new RequestOptions().fitCenter())
                    .into(imagView);
        }
        else {
            Glide.with(context)
                    .load(uri)
                    .apply(new RequestOptions().centerCrop())
                    .into(imagView);
        }
    }

    public static void loadImageDefault(Context context, String url, ImageView imageView, boolean isFit) {
        // This makes the same fit-or-crop choice as loadImageUri, but for a string source.
        if (isFit)
        {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().fitCenter())
                    .into(imageView);
        }
        else{
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);
        }
    }

    public static void loadImageCustom(Context context, String url, int holder, int errorHolder, ImageView imageView)
    {
        // A zero errorHolder counts as no error drawable, so this branch leaves out error() while
        // the other branch adds it.
        if (errorHolder == 0)
        {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .fitCenter()
                    .placeholder(holder);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
        else{
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .fitCenter()
                    .placeholder(holder)
                    .error(errorHolder);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadImageCircle(Context context, String url, int holder, int errorHolder, ImageView imageView)
    {
        // dontAnimate turns off Glide's default transition, so the image replaces the placeholder
        // at once.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .fitCenter()
                        .placeholder(holder)
                        .error(errorHolder)
                        .dontAnimate())
                        .into(imageView);
    }

    /**
     * This overload takes a resource id and sets no placeholder or error drawable.
     */
    public static void loadImageCircle(Context context, int resId,  ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                            .centerCrop()
                            .fitCenter()
                            .dontAnimate())
                            .into(imageView);
    }

    public static void loadImageGif(Context context, int resId,  ImageView imageView) {
        // asGif decodes the resource as an animated GIF. DiskCacheStrategy.RESOURCE stores only
        // the decoded result on disk, not the source data.
        Glide.with(context)
                .asGif()
                .load(resId)
                .apply(new RequestOptions()
                            .centerCrop()
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .into(imageView);
    }

    public static void getImageBitmapFromLoadUrl(final Context context, String url){
        Log.d("imageloadurl", "通过glide保存网络图片到相册");

        File pictureParentFile = Environment.getExternalStorageDirectory();
        // The name comes from the current time in milliseconds, so a time of 1234 ms yields
        // 1234.jpg in the external storage root.
        File pictureFile = new File(pictureParentFile.getAbsolutePath(), System.currentTimeMillis()+".jpg");
    }
}
