/*
 * Every load goes through the private with helper, which gives no RequestManager for a null
 * context or for a finishing or destroyed activity, and the load is then skipped without notice.
 * The ImageView overloads all end in one loadImage, which also skips a null view. The Target
 * overloads load drawables or, through asBitmap, bitmaps. Null options are replaced by a new
 * RequestOptions for each load.
 */
package org.ellalix.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images through Glide. The model may be a url, a GlideUrl, a drawable or anything else
 * Glide takes; null options load with Glide's defaults.
 */
public class ImageLoader {

    /**
     * Created eagerly; its only state is the options field.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /** The options of the shared instance: Glide's defaults. */
    public final RequestOptions options = new RequestOptions();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the shared object itself, so any change to it is seen by every caller that uses it.
     */
    public RequestOptions getDefaultOptions() {
        return options;
    }

    /** A new set of options, to be changed by the caller. */
    public static RequestOptions defaultOptions() {
        // defaultOptions, builder and getRequestOptions each return a new empty RequestOptions, so
        // the caller's changes stay local, unlike with getDefaultOptions.
        return new RequestOptions();
    }

    public static RequestOptions builder() {
        return new RequestOptions();
    }

    public static RequestOptions getRequestOptions() {
        return new RequestOptions();
    }

    /**
     * A new chainable Options, the subclass below.
     */
    public static Options options() {
        return new Options();
    }

    public static void display(Context context, Object model, ImageView view, RequestOptions options) {
        loadImage(context, model, view, options);
    }

    public static void load(Context context, Object model, ImageView view) {
        loadImage(context, model, view, null);
    }

    public static void load(Context context, Object model, ImageView view, RequestOptions options) {
        loadImage(context, model, view, options);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        loadImage(context, model, view, null);
    }

    public static void loadImage(Context context, Object model, ImageView view, RequestOptions options) {
        RequestManager manager = with(context);
        // A null view returns here and never reaches Glide's into.
        if (manager == null || view == null) {
            return;
        }
        manager.load(model).apply(options == null ? new RequestOptions() : options).into(view);
    }

    public static void loadImage(Context context, Object model, Target<Drawable> target) {
        loadImage(context, model, target, null);
    }

    public static void loadImage(Context context, Object model, Target<Drawable> target, RequestOptions options) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        // target is not checked for null and goes to Glide as given.
        manager.load(model).apply(options == null ? new RequestOptions() : options).into(target);
    }

    public static void loadBitmap(Context context, Object model, Target<Bitmap> target) {
        loadBitmap(context, model, target, null);
    }

    public static void loadBitmap(Context context, Object model, Target<Bitmap> target, RequestOptions options) {
        RequestManager manager = with(context);
        if (manager == null) {
            return;
        }
        // asBitmap makes Glide decode to a Bitmap, the type the Target<Bitmap> expects.
        manager.asBitmap().load(model).apply(options == null ? new RequestOptions() : options).into(target);
    }

    /**
     * Null for an activity that is finishing or gone, where Glide would throw.
     */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        // Glide.with ties the request to the context: an activity's loads follow its lifecycle,
        // and an application context's last for the process.
        return Glide.with(context);
    }

    /**
     * Options built step by step: placeholder(...).build(), or avatar() for a round head image.
     */
    public static class Options extends RequestOptions {

        @Override
        public Options placeholder(int resourceId) {
            // placeholder also sets error to the same resource, so a failed load shows the
            // placeholder image.
            super.placeholder(resourceId);
            error(resourceId);
            return this;
        }

        /**
         * Applies a circle crop to these options and returns the result.
         */
        public RequestOptions avatar() {
            return circleCrop();
        }

        /**
         * Returns this object itself, so changes made to it after build still apply.
         */
        public RequestOptions build() {
            return this;
        }
    }
}
