package net.fennotia.ziyoumao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.event.GroupFileDownLoadEvent;
import net.fennotia.ziyoumao.http.Http;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Downloads one group file per start, on the service's worker thread. Extras: "url" (the file's
 * URL) and "name" (its file name). The file goes where FileActivity looks for it: under
 * Constant.DOWNLOAD in external storage when mounted, else in the cache dir. GroupFileDownLoadEvents
 * for the URL carry the percentage as it grows (when the size is known) and 100 at the end; a
 * failure or a cancel posts nothing more and leaves no partial file.
 */
public class GroupFileDownLoadService extends IntentService {

    /** URLs whose download the user cancelled; a running or queued download of one stops. */
    public static final Set<String> CANCELLED = Collections.synchronizedSet(new HashSet<String>());

    public GroupFileDownLoadService() {
        super("GroupFileDownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        if (url == null || name == null) {
            return;
        }
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.DOWNLOAD);
        } else {
            dir = new File(getCacheDir().getAbsolutePath() + Constant.DOWNLOAD);
        }
        File target = new File(dir, name);
        File part = new File(dir, name + ".part");
        try {
            Response<ResponseBody> response = Http.getHttpService().downloadFile(url).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return;
            }
            dir.mkdirs();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(part);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (CANCELLED.remove(url)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100 / total) > percent && done < total) {
                        percent = (int) (done * 100 / total);
                        EventBus.getDefault().post(new GroupFileDownLoadEvent(percent, url));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (part.renameTo(target)) {
                EventBus.getDefault().post(new GroupFileDownLoadEvent(100, url));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            part.delete();
        }
    }
}
