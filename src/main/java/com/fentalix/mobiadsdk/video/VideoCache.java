/*
 * Downloads a video URL into the cache folder on a new background thread. It reports the local
 * path or an error through a Handler on the main looper, so callbacks may touch views.
 */
package com.fentalix.mobiadsdk.video;

import android.content.Context;
import android.os.Handler;

import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;
import com.fentalix.mobiadsdk.http.PostTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 视频缓存: downloads into the folder VideoCacheDir.path() names and answers on the main thread.
 */
public class VideoCache {

    private final Context context;

    private VideoCache(Context context) {
        this.context = context;
    }

    public static VideoCache get(Context context) {
        return new VideoCache(context);
    }

    public void cache(final String url, final LoadVideoCallBack callBack) {
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(() -> {
            // The name comes from the URL's hash, so the same URL always maps to the same file and
            // a new download overwrites it. For example, a hash of -1 gives ffffffff.mp4.
            File file = new File(VideoCacheDir.path(), Integer.toHexString(url.hashCode()) + ".mp4");
            try {
                InputStream in = new URL(url).openStream();
                // The folder may not exist yet, so it is created before the output file is opened.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                PostTask.copy(in, out);
                out.close();
                handler.post(() -> callBack.onSuccess(file.getPath()));
            } catch (IOException e) {
                // Deletes a partly written file so no partial video is left in the cache.
                file.delete();
                handler.post(() -> callBack.onFailure("视频缓存失败:" + e));
            }
        }).start();
    }

    /**
     * 清除缓存的视频
     */
    public void clear() {
        // Only files directly in the folder are deleted. listFiles gives null when the folder does
        // not exist.
        File[] files = new File(VideoCacheDir.path()).listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }
}
