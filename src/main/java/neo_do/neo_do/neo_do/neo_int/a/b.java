package neo_do.neo_do.neo_do.neo_int.a;

import android.content.Context;
import android.os.Handler;

import com.fentalix.mobiadsdk.callback.LoadVideoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 视频缓存: downloads into the folder a.a() names and answers on the main thread.
 */
public class b {

    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public void a(final String url, final LoadVideoCallBack callBack) {
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(() -> {
            File file = new File(a.a(), Integer.toHexString(url.hashCode()) + ".mp4");
            try {
                InputStream in = new URL(url).openStream();
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                neo_do.neo_do.neo_do.b.b.a(in, out);
                out.close();
                handler.post(() -> callBack.onSuccess(file.getPath()));
            } catch (IOException e) {
                file.delete();
                handler.post(() -> callBack.onFailure("视频缓存失败:" + e));
            }
        }).start();
    }

    /**
     * 清除缓存的视频
     */
    public void c() {
        File[] files = new File(a.a()).listFiles();
        if (files != null)
            for (File file : files)
                file.delete();
    }
}
