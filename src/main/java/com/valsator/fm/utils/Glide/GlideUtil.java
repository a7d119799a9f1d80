/*
 * Short wrappers that start Glide loads into an ImageView, either plain or cut into a circle by
 * GlideCircleTransform.
 */
package com.valsator.fm.utils.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads an image cut into a circle (avatars).
     */
    public static void ShowCircleImg(Context context, String url, ImageView imageView) {
        // A new transform per call still matches the cache, because its id is fixed.
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void ShowImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
