// Stand-in for the image loader's request builder: fetches the URL off the main thread, decodes it and hands the Bitmap to the target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j_2<T> extends c3.a_2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });

    public final Class<T> K;
    private String url;

    public j_2(b_2 loader, k_2 manager, Class<T> transcodeClass, Context context) {
        this.K = transcodeClass;
    }

    public j_2<T> v(String url) {
        this.url = url;
        return this;
    }

    /**
     * Ignores options; a null URL or failed fetch just returns, where Glide reports failure to the
     * target.
     */
    public void u(d3.e_2 target, c3.a_2 options) {
        final String source = url;
        if (source == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(source).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> target.b(bitmap));
        });
    }
}
