/*
 * Static helpers for the rest of the app. They read the logged-in user's id, token, avatar and
 * nickname from SharedPreferencesManager, act on a scanned result, build multipart upload parts,
 * reshape picture selections and monthly price data into lists, and save pinned conversations
 * fetched from the server. They also open the share board and the image picker. showShare and all
 * four picker methods cast their Context to Activity, so any other Context throws
 * ClassCastException. Toasts in the share listener use the application instance, because that
 * listener holds no Activity.
 */
package net.fennotia.ziyoumao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tubb.calendarselector.service.ServicePriceBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ChatTopBean;
import net.fennotia.ziyoumao.ui.chat.GroupSimpleDetailActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatUtils {
    /**
     * Returns the stored user id when SmallUtil.isLogin is true and "0" otherwise, so requests
     * that send it still carry a value when no one is logged in.
     */
    public static String getId() {
        String userId;
        if (SmallUtil.isLogin()) {
            userId = SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_USER_ID);
        } else {
            userId = "0";
        }
        return userId;
    }

    /**
     * Unlike getId, this does not check the login state; it returns whatever is stored under the
     * token key.
     */
    public static String getToken() {
        return SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_TOKEN);
    }

    public static String getHeadImg() {
        return SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_HEAD_IMG);
    }

    public static String getNickName() {
        return SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_NICK_NAME);
    }

    /**
     * Reads result as JSON. Type "Group" opens GroupSimpleDetailActivity with Content as the
     * groupId and finishes the calling activity. Any other Type shows the raw result in a toast.
     * Text that is not JSON, or that has no Type or Content key, throws JSONException, which is
     * only printed, so the user sees nothing.
     */
    public static void scan(Activity context, String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("Type").equals("Group")) {
                context.startActivity(new Intent(context, GroupSimpleDetailActivity.class).putExtra("groupId", json.getString("Content")));
                context.finish();
            } else {
                Toast.makeText(context, "解析结果：" + result, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed text body sent as multipart/form-data alongside an upload.
     */
    public static RequestBody getHttpDescription() {
        String descriptionString = "This is a description";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        return description;
    }

    /**
     * Wraps the file as the form part "aFile" and uses the file's own name as the file name. For
     * example, /sdcard/a.jpg is sent with the name a.jpg.
     */
    public static MultipartBody.Part getHttpBody(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        return body;
    }


    /**
     * 将图片转换为String类型存人 数组
     *
     * @param list
     * @return
     */
    public static List<String> toStringList(List<LocalMedia> list) {
        // Keeps the selection order, one path per item. An empty selection gives an empty list.
        List<String> path = new ArrayList<String>();
        for (LocalMedia local : list) {
            path.add(local.getPath());
        }
        return path;
    }

    /**
     * Fetches the user's pinned conversations and stores them in the "chat" ListDataSave under
     * "chat_top". Storage uses the application instance, while alerts use the passed context.
     */
    public static void GetConversationTop(final Context context) {
        final ListDataSave listDataSave = new ListDataSave(BaseApplication.getInstance(), "chat");
        Call<ChatTopBean> call = Http.getHttpService().GetConversationTops(CatUtils.getId());
        call.enqueue(new Callback<ChatTopBean>() {
            @Override
            public void onResponse(Call<ChatTopBean> call, Response<ChatTopBean> response) {
                ChatTopBean bean = response.body();
                // A missing body or status is ignored, and so is a network failure, so the stored
                // list then keeps its old contents.
                if (bean != null && bean.get_Status() != null) {
                    if (bean.get_Status().equals("1")) {
                        if (bean.getTops() != null && bean.getTops().size() > 0) {
                            listDataSave.setDataList("chat_top", bean.getTops());
                        } else {
                            // An empty list is written when the server returns none, so entries
                            // saved earlier are replaced rather than kept.
                            listDataSave.setDataList("chat_top", new ArrayList<>());
                        }
                    } else {
                        SmallUtil.Alert(context, bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatTopBean> call, Throwable t) {
            }
        });
    }

    /**
     * Returns one list per month holding each day's adult price, in the same order as
     * getDayPriceInfo. For example, months of 30 and 31 days give two inner lists of 30 and 31
     * strings.
     */
    public static List<List<String>> toCalendarStr(List<ServicePriceBean.MonthPriceInfoBean> monthPriceInfo) {
        List<List<String>> lists = new ArrayList<List<String>>();
        for (int i = 0; i < monthPriceInfo.size(); i++) {
            List<String> strList = new ArrayList<String>();
            for (int j = 0; j < monthPriceInfo.get(i).getDayPriceInfo().size(); j++) {
                strList.add(monthPriceInfo.get(i).getDayPriceInfo().get(j).getAdultPrice());
            }
            lists.add(strList);
        }
        return lists;
    }

    /**
     * Same shape as toCalendarStr, but it keeps the day beans themselves. The outer and inner
     * lists are new, while the beans in them are the same objects as in the input.
     */
    public static List<List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>> toTourList(List<ServicePriceBean.MonthPriceInfoBean> monthPriceInfo) {
        List<List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>> lists = new ArrayList<List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>>();
        for (int i = 0; i < monthPriceInfo.size(); i++) {
            List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean> strList = new ArrayList<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean>();
            for (int j = 0; j < monthPriceInfo.get(i).getDayPriceInfo().size(); j++) {
                strList.add(monthPriceInfo.get(i).getDayPriceInfo().get(j));
            }
            lists.add(strList);
        }
        return lists;
    }

    /**
     * Opens a share board listing four platforms. Only when one is tapped is a web link built,
     * with title, description and a thumbnail from img, and then shared to that platform, with
     * results reported through CustomShareListener.
     */
    public static void showShare(final Context context, final String title, final String content, final String img, final String url) {
        ShareAction mShareAction = new ShareAction((Activity) context)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);  //标题
                        web.setDescription(content);//描述
                        web.setThumb(new UMImage(context, img));

                        new ShareAction((Activity) context)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(new CustomShareListener())
                                .share();
                    }
                });
        mShareAction.open();
    }

    /**
     * 打开系统相册
     */
    public static void openGallery(Context context) {
        // Single-image picker with camera, compression and request code 188. It matches
        // openGallerySingle except that openGallerySingle takes the request code from the caller.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// 鲁班压缩档次级别
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .forResult(188);//结果回调onActivityResult code
    }

    public static void openGallerySingle(Context context, int requestCode) {
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// 鲁班压缩档次级别
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .forResult(requestCode);//结果回调onActivityResult code
    }

    public static void openGallery(Context context, int size) {
        // Multi-select picker for 1 to size images that always reports with request code 188.
        // Unlike the single-select versions, it sets neither previewVideo nor cropCompressQuality.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(size)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// 鲁班压缩档次级别
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .forResult(188);//结果回调onActivityResult code
    }

    public static void openGallery(Context context, int size, int requestCode) {
        // Same settings as openGallery(context, size), but it reports with the caller's request
        // code.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(size)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .compressGrade(3)// 鲁班压缩档次级别
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)//系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Turns share results into toasts on the application instance.
     */
    private static class CustomShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A result from WEIXIN_FAVORITE is reported as a saved favourite instead of a share.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(BaseApplication.getInstance(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here give no success toast. Every other platform does.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(BaseApplication.getInstance(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform list as onResult decides which failures get a toast. The
            // throwable's message is logged only for the platforms that get one.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(BaseApplication.getInstance(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancel gets a toast, whatever the platform.
            Toast.makeText(BaseApplication.getInstance(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
