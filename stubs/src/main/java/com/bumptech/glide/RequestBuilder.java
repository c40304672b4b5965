// Stand-in for Glide's com.bumptech.glide.RequestBuilder: loads the model (an http(s), file, content or android.resource
// address) on a worker thread, decodes it and hands the image to the listener and/or the ImageView on the main thread.
// P4d33hBi() is the obfuscated name of submit().
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<T> {
    private final Context context;
    private final boolean asBitmap;
    private String model;
    private RequestListener<T> listener;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        start(view);
    }

    /** submit */
    public void P4d33hBi() {
        start(null);
    }

    private void start(ImageView view) {
        String source = model;
        RequestListener<T> callback = listener;
        // Each request gets its own thread with no memory or disk cache, and an earlier load into
        // the same ImageView is not cancelled, unlike Glide, so a slower older load can land last.
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            Bitmap result = bitmap;
            Exception cause = failure;
            new Handler(Looper.getMainLooper()).post(() -> deliver(source, result, cause, callback, view));
        }).start();
    }

    private InputStream open(String source) throws IOException {
        if (source.startsWith("http:") || source.startsWith("https:")) {
            return new URL(source).openStream();
        }
        return context.getContentResolver().openInputStream(Uri.parse(source));
    }

    @SuppressWarnings("unchecked")
    private void deliver(String source, Bitmap bitmap, Exception cause, RequestListener<T> callback, ImageView view) {
        if (bitmap == null) {
            if (callback != null) {
                // Target is null here, where Glide passes the request's target.
                callback.onLoadFailed(new GlideException("Failed to load " + source, cause), source, null, true);
            }
            return;
        }
        T resource = asBitmap ? (T) bitmap : (T) new BitmapDrawable(context.getResources(), bitmap);
        if ((callback == null || !callback.onResourceReady(resource, source, null, DataSource.REMOTE, true)) && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
