/*
 * Static helpers that load a URL or drawable resource into an ImageView through Glide, each
 * pairing the source with a fixed set of request options. Shared option objects cover
 * centre-cropped photos with a placeholder and full disk caching, circular avatars, and blurred
 * images. The corner, background and resize helpers build their options on each call instead.
 * Every request is tied to the given Context through Glide.with, so the caller decides whose
 * lifecycle the load follows.
 */
package net.fennotia.ziyoumao.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.utils.DeviceConfig;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.fennotia.ziyoumao.R;

/**
 * 封装glide
 */
public class ImageLoader {

    /**
     * Shared by every defaultWith call.
     */
    public static RequestOptions options = new RequestOptions()
        .centerCrop()
        .placeholder(R.mipmap.img_holder)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate();

    //头像
    public static RequestOptions headOption = new RequestOptions()
        .transform(new CircleCrop())
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .dontAnimate()
        .placeholder(R.mipmap.pre_headerphoto);

    //模糊图
    public static RequestOptions blurOption = new RequestOptions()
        .centerCrop()
        .placeholder(R.mipmap.img_holder)
        .error(R.mipmap.img_holder)
        .priority(Priority.HIGH)
        .transform(new BlurTransformation(25));

    /**
     * Same blur of radius 25 as blurOption, but it shows the profile background image while
     * loading and on failure instead of the generic holder.
     */
    public static RequestOptions blurBGOption = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.userinfo_bg)
            .error(R.mipmap.userinfo_bg)
            .priority(Priority.HIGH)
            .transform(new BlurTransformation(25));

    public static void defaultWith(Context context, String url, ImageView imageView) {
        // An empty or null URL skips the load entirely, so the view keeps whatever it already
        // shows rather than getting the placeholder.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * The resource variant has no guard; the id goes to Glide as given, with the same shared
     * options.
     */
    public static void defaultWith(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    /**
     * Circle-cropped avatar; unlike defaultWith, the URL is not checked, so a null or empty one is
     * handed to Glide as is, and disk caching keeps only the transformed result.
     */
    public static void headWith(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(headOption).into(imageView);
    }

    /**
     * Takes a boxed Integer, so the call resolves to Glide's load(Integer) resource overload.
     */
    public static void headWith(Context context, Integer resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(headOption).into(imageView);
    }

    /**
     * A fresh options object with only the background placeholder: no crop, transform, error image
     * or caching choice.
     */
    public static void bgWith(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(R.mipmap.userinfo_bg)).into(imageView);
    }

    /**
     * The only transform is the rounded corners of cornerRadius pixels, so no centre crop is
     * applied, unlike the shared options.
     */
    public static void cornerWith(Context context, String url, ImageView imageView, int cornerRadius) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)).dontAnimate()
            .placeholder(R.mipmap.img_holder)).into(imageView);
    }

    /**
     * Unlike the URL variant, no placeholder is set and animations are not disabled.
     */
    public static void cornerWith(Context context, int resId, ImageView imageView, int cornerRadius) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into(imageView);
    }

    /**
     * Convenience form with the radius fixed at 10 pixels; otherwise it matches the four-argument
     * URL version.
     */
    public static void cornerWith(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).dontAnimate()
            .placeholder(R.mipmap.img_holder)).into(imageView);
    }


    /**
     * Resource form with radius 10; unlike the four-argument resource version, it does set
     * dontAnimate and the placeholder.
     */
    public static void cornerWith(Context context, int resId, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).dontAnimate()
            .placeholder(R.mipmap.img_holder)).into(imageView);
    }

    /**
     * Blurs with radius 25 but without blurOption, so there is no centre crop, placeholder, error
     * image or raised priority.
     */
    public static void Blur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).into(imageView);
    }

    /**
     * The resource blur uses the shared blurOption, including high priority and the holder image
     * on error.
     */
    public static void Blur(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(blurOption).into(imageView);
    }

    /**
     * 重写加载大小
     *
     * @param context  上下文
     * @param url      图片地址
     * @param img      ImageView
     * @param reWidth  宽
     * @param reHeight 高
     */
    public static void overRide(Context context, String url, ImageView img, int reWidth,
                                int reHeight) {
        // This local variable hides the shared options field, so only the size applies; for
        // example, 200 by 100 asks Glide to load the image at that size instead of the view's
        // measured size.
        RequestOptions options = new RequestOptions()
            .override(reWidth, reHeight);
        Glide.with(context).load(url).apply(options).into(img);

    }
}
