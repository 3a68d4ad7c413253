package net.fennotia.ziyoumao.base;

import android.app.Application;

import com.bumptech.glide.request.target.ViewTarget;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.utils.DeviceConfig;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.DemoHelper;

/**
 * 应用入口：保存全局实例，初始化日志、分享配置和聊天
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    static {
        // The banner views keep each image's URL in the view's own tag, so Glide keeps its
        // request under a tag id of its own.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /**
     * Null until onCreate has run. configs.Instance and the SharedPreferences helpers read it, so
     * it is set before anything else.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Some list screens load images and start screens through this context.
        DeviceConfig.context = this;
        // Logger prints nothing without an adapter. Clearing first keeps one adapter when the
        // application is created more than once in the same process.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 初始化聊天
        DemoHelper.getInstance().init(this);
    }
}
