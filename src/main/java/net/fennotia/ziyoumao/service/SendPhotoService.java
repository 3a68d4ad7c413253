package net.fennotia.ziyoumao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.SendPhotoEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.UploadPhotoBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 照片上传队列. Extras: "list", the photos (UploadPhotoBean), and "isAdd": true appends them to the
 * queue (SendPhotoActivity), otherwise they replace it (PhotoUploadActivity after a retry or a
 * delete). The photos go up one at a time to ApiPhoto/UploadImg into their album (photoId) and
 * sub-album; a sent photo leaves the queue, a failed one stays with code -1 until it is retried
 * (code 0). After every change the queue is stored under SharedPreferencesManager.UPLOAD_INFO and
 * UPLOAD_COUNT and posted as a SendPhotoEvent. Everything runs on the main thread.
 */
public class SendPhotoService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<UploadPhotoBean> photoList = new ArrayList<>();
    /**
     * The photo being sent, null while nothing is.
     */
    private UploadPhotoBean uploading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList<UploadPhotoBean> list = intent.getParcelableArrayListExtra("list");
            if (list == null) {
                list = new ArrayList<>();
            }
            if (intent.getBooleanExtra("isAdd", false)) {
                // A queue left by an earlier run of the service is kept.
                if (photoList.isEmpty()) {
                    photoList = readSaved();
                }
                photoList.addAll(list);
            } else {
                photoList = list;
            }
            save();
            uploadNext();
        }
        return START_NOT_STICKY;
    }

    private ArrayList<UploadPhotoBean> readSaved() {
        ArrayList<UploadPhotoBean> saved = Instance.gson.fromJson(SharedPreferencesManager.getInfo(SharedPreferencesManager.UPLOAD_INFO),
                new TypeToken<ArrayList<UploadPhotoBean>>() {
                }.getType());
        return saved != null ? saved : new ArrayList<UploadPhotoBean>();
    }

    /**
     * Sends the first photo that has not failed. A photo still marked as sending (code 2) from an
     * interrupted run is sent again.
     */
    private void uploadNext() {
        if (uploading != null) {
            return;
        }
        for (UploadPhotoBean item : photoList) {
            if (item.code != -1) {
                uploading = item;
                break;
            }
        }
        if (uploading == null) {
            stopSelf();
            return;
        }
        final UploadPhotoBean item = uploading;
        item.code = 2;
        item.progress = 0;
        save();

        File file = new File(item.path);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(),
                new ProgressBody(RequestBody.create(MediaType.parse("multipart/form-data"), file), item));
        Call<JsonBean> call = Http.getHttpService().UploadImg(CatUtils.getHttpDescription(), body,
                item.getPhotoId(), item.getSubAlbumId(), CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                finishUpload(item, bean != null && "1".equals(bean.get_Status()));
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                finishUpload(item, false);
            }
        });
    }

    private void finishUpload(UploadPhotoBean item, boolean sent) {
        int i = find(item);
        if (i >= 0) {
            if (sent) {
                photoList.remove(i);
            } else {
                photoList.get(i).code = -1;
                photoList.get(i).progress = 0;
            }
        }
        uploading = null;
        save();
        uploadNext();
    }

    /**
     * The queue may have been replaced while the photo was being sent, by a copy of the same
     * entries, so an entry with the same path and sub-album counts as the same photo.
     */
    private int find(UploadPhotoBean item) {
        int i = photoList.indexOf(item);
        if (i >= 0) {
            return i;
        }
        for (i = 0; i < photoList.size(); i++) {
            UploadPhotoBean other = photoList.get(i);
            if (same(other.path, item.path) && same(other.getSubAlbumId(), item.getSubAlbumId())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void save() {
        SharedPreferencesManager.setInfo(SharedPreferencesManager.UPLOAD_COUNT, photoList.size());
        SharedPreferencesManager.setInfo(SharedPreferencesManager.UPLOAD_INFO, Instance.gson.toJson(photoList));
        post();
    }

    private void post() {
        EventBus.getDefault().post(new SendPhotoEvent(new ArrayList<>(photoList)));
    }

    /**
     * The file's request body, counting the bytes written to report the photo's progress in
     * percent on the main thread.
     */
    private class ProgressBody extends RequestBody {

        private final RequestBody delegate;
        private final UploadPhotoBean item;

        ProgressBody(RequestBody delegate, UploadPhotoBean item) {
            this.delegate = delegate;
            this.item = item;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int percent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final int now = total > 0 ? (int) (written * 100 / total) : 0;
                    if (now != percent) {
                        percent = now;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (uploading == item) {
                                    item.progress = now;
                                    post();
                                }
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
