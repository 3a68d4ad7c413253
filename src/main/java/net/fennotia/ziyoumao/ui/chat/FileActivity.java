/*
 * Screen for one group file passed in the "bean" extra. It shows the name, size and a preview,
 * then either opens the file or starts GroupFileDownLoadService to fetch it. Two locations are
 * checked: the bean's local path, and a download folder on external storage or, when that isn't
 * mounted, in the app cache. isExist records whether either copy exists and decides what the
 * button does. Progress arrives as EventBus events matched by file URL between registration in
 * onCreate and unregistration in onDestroy.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.event.GroupFileDownLoadEvent;
import net.fennotia.ziyoumao.model.GroupFileListBean;
import net.fennotia.ziyoumao.service.GroupFileDownLoadService;
import net.fennotia.ziyoumao.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileActivity extends ToolBarActivity {
    @BindView(R.id.file_iv)
    ImageView file_iv;
    @BindView(R.id.file_name)
    TextView file_name;
    @BindView(R.id.open_btn)
    Button open_btn;
    @BindView(R.id.cancel_ibt)
    ImageButton cancel_ibt;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.progress_ll)
    LinearLayout progress_ll;

    /**
     * File described by the intent; file holds its recorded local path and localFile the copy in
     * the download folder.
     */
    private GroupFileListBean.FilesBean commonBean;
    private File file;
    private File localFile;
    /**
     * Becomes true when either copy exists at start or when a download reports 100.
     */
    private boolean isExist = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        EventBus.getDefault().register(this);
        intentGet();
        init();
    }

    private void intentGet() {
        commonBean = (GroupFileListBean.FilesBean) getIntent().getSerializableExtra("bean");
        if (commonBean != null) {
            file_name.setText(commonBean.getFileName() + "(" + commonBean.getFileSize() + ")");
            file = new File(commonBean.getLocalPath());
            // The download folder is under external storage only while it is mounted; otherwise it
            // falls back to the app's cache directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                localFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        Constant.DOWNLOAD + "/" + commonBean.getFileName());
            } else {
                localFile = new File(getCacheDir().getAbsolutePath() + Constant.DOWNLOAD
                        + "/" + commonBean.getFileName());
            }
            // The preview uses the downloaded copy first, then the bean's local path, but only
            // when getFileCode() is "4". Otherwise it uses what getFileType() gives. Because &&
            // binds tighter than ||, the code check applies only to the local-path case.
            if (localFile.exists() || new File(commonBean.getLocalPath()).exists() && commonBean.getFileCode().equals("4")) {
                if (localFile.exists()){
                    ImageLoader.cornerWith(this, localFile.getAbsolutePath(), file_iv);
                }else {
                    ImageLoader.cornerWith(this, commonBean.getLocalPath(), file_iv);
                }
            } else {
                ImageLoader.cornerWith(this, commonBean.getFileType(), file_iv);
            }
            //本地有记录但是没有下载到sd卡
            if (!file.exists() && !localFile.exists()) {
                // Neither copy exists, so the button starts a download instead of opening.
                isExist = false;
                open_btn.setText("下载文件");
            } else {
                isExist = true;
                open_btn.setText("打开文件");
                open_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.open_btn, R.id.cancel_ibt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.open_btn:
                if (isExist) {
                    // The recorded path is tried before the download-folder copy; if neither
                    // exists the click does nothing.
                    if (file.exists()){
                        FileUtils.openFile(this, file);
                    }else {
                        if (localFile.exists()) {
                            FileUtils.openFile(this, localFile);
                        }
                    }
                } else {
                    // Swaps the button for the progress row while the service downloads.
                    progress_ll.setVisibility(View.VISIBLE);
                    open_btn.setVisibility(View.GONE);
                    Intent intent = new Intent(this, GroupFileDownLoadService.class);
                    intent.putExtra("url", commonBean.getFilePath());
                    intent.putExtra("name", commonBean.getFileName());
                    // Removing the URL from CANCELLED before starting lets a file that was
                    // cancelled earlier be downloaded again.
                    GroupFileDownLoadService.CANCELLED.remove(commonBean.getFilePath());
                    startService(intent);
                }
                break;
            case R.id.cancel_ibt:
                // Swaps the views back and stops the download.
                GroupFileDownLoadService.CANCELLED.add(commonBean.getFilePath());
                open_btn.setVisibility(View.VISIBLE);
                progress_ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void init() {
    }

    /**
     * 文件下载进度通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invitationEventBus(GroupFileDownLoadEvent event) {
        // Events for other URLs are ignored. A progress of 100 is treated as completion and any
        // other value updates the bar.
        if (event.getUrl().equals(commonBean.getFilePath())) {
            if (event.getProgress() == 100) {
                progress_ll.setVisibility(View.GONE);
                open_btn.setText("打开文件");
                isExist = true;
                open_btn.setVisibility(View.VISIBLE);
            } else {
                open_btn.setVisibility(View.GONE);
                progress_ll.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(event.getProgress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in onCreate, so no further events reach
        // this activity.
        EventBus.getDefault().unregister(this);
    }
}
