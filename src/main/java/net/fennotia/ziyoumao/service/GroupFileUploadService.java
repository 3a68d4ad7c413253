package net.fennotia.ziyoumao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Formatter;

import java.io.File;

import net.fennotia.ziyoumao.event.GroupFileUploadEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads one group file per start. Extras: "path" (the local file) and "groupId". The file goes
 * to ApiGroup/UploadGroupFile, whose message is the stored file's URL; ApiGroup/MergeGroupFile
 * then adds it to the group's files. A GroupFileUploadEvent for the path is posted with progress 0
 * when the upload starts and 100 when the file is in the group; a failure posts nothing more.
 */
public class GroupFileUploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || intent.getStringExtra("path") == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String path = intent.getStringExtra("path");
        final String groupId = intent.getStringExtra("groupId");
        final File file = new File(path);
        EventBus.getDefault().post(new GroupFileUploadEvent(path, 0));
        Call<JsonBean> call = Http.getHttpService().UploadGroupFile(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file),
                CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && "1".equals(bean.get_Status())) {
                    mergeGroupFile(groupId, path, file, bean.get_Message(), startId);
                } else {
                    stopSelf(startId);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void mergeGroupFile(String groupId, final String path, File file, String url, final int startId) {
        Call<JsonBean> call = Http.getHttpService().MergeGroupFile(groupId, file.getName(),
                Formatter.formatFileSize(this, file.length()), url, path, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean != null && "1".equals(bean.get_Status())) {
                    EventBus.getDefault().post(new GroupFileUploadEvent(path, 100));
                }
                stopSelf(startId);
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                stopSelf(startId);
            }
        });
    }
}
