/*
 * Wraps Glide. One overload loads a URL into an image view; the other does the same but writes the
 * person's initials into a separate text view when the load fails. Every request uses the Context
 * given at construction.
 */
package com.garledor.app.workforce.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garledor.app.workforce.AppDict;

/**
 * Loads a picture from the server into an image view; where it can't be had, the person's
 * initials show in its place.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The anonymous listener captures initialsView and name, so both must be final.
     */
    public void displayImage(String url, ImageView imageView, final TextView initialsView, final String name) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                initialsView.setText(AppDict.getInitials(name));
                // Returning false leaves Glide's usual failure handling on the target in place, so
                // the image view still gets Glide's error handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the loaded drawable into the image view as usual.
                return false;
            }
        }).into(imageView);
    }
}
