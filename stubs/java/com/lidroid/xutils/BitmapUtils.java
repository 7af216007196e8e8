// Stand-in for xUtils 2 com.lidroid.xutils.BitmapUtils: loads (http: or file: URL) and decodes on a worker thread, keeps no cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

public class BitmapUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();

    /**
     * The context is ignored here, while the library uses it for its caches.
     */
    public BitmapUtils(Context context) {
    }

    public void display(ImageView container, String uri) {
        display(container, uri, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                        BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable failedDrawable) {
            }
        });
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        // Each call starts its own thread, where the library runs loads on a shared thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    URLConnection conn = new URL(uri).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        }).start();
    }

    /** Nothing is cached here, so there is nothing to clear. */
    public void clearCache() {
    }
}
