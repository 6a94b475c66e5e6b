/*
 * Downloads an image on a shared two-thread pool, optionally scales it to the requested size, and
 * posts it to the ImageView on the Activity's UI thread. Each with call makes a new loader bound
 * to one Activity, while all loaders share the pool.
 */
package image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.http.HttpClient2;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载，缩放到指定宽高后在主线程设置到 ImageView
 */
public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Activity activity;

    private ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    public void load(final ImageView view, final String url, final int width, final int height) {
        if (view == null || url == null || url.length() == 0) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = HttpClient2.getBitmap(new URL(url));
                    if (bitmap == null) {
                        return;
                    }
                    // Scaling happens only when both width and height are positive; otherwise the
                    // bitmap is shown at its downloaded size.
                    final Bitmap scaled = (width > 0 && height > 0)
                            ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                    // A finishing Activity gets no update, and the downloaded bitmap is simply
                    // dropped.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(scaled);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
