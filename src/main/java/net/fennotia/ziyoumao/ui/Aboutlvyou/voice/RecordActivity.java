/*
 * Records an MP3 voice clip, shows the elapsed time, and uploads the file. The record area acts as
 * one control: it starts recording, then alternates between pause and resume. The isStart, isPause
 * and isRecording flags pick which of those happens. A background timer thread adds 100 ms per
 * tick to mp3Duration and posts the formatted time to the UI. While paused, the audition and
 * commit buttons appear. Commit stops the recorder, uploads mp3File, and opens the upload screen
 * with the duration, size and server message. If audition returns OK, recording restarts with the
 * counter at zero.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou.voice;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.common.CommonAdapter;
import net.fennotia.ziyoumao.common.ViewHolder;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.ClassBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.AuditionActivity;
import net.fennotia.ziyoumao.ui.Aboutlvyou.RecordUploadActivity;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能:录音页
 */

public class RecordActivity extends ToolBarActivity {
    /**
     * Injected by RecordActivity_ViewBinding during ButterKnife.bind in onCreate, so these are
     * null before that call.
     */
    @BindView(R.id.record_iv)
    ImageView record_iv;
    @BindView(R.id.record_ll)
    LinearLayout record_ll;
    @BindView(R.id.record_commit)
    TextView record_commit;
    @BindView(R.id.record_audition)
    TextView record_audition;
    @BindView(R.id.wheel_left_iv)
    ImageView wheel_left_iv;
    @BindView(R.id.wheel_right_iv)
    ImageView wheel_right_iv;
    @BindView(R.id.record_progress)
    TextView record_progress;

    /**
     * Spin the left and right wheel images. Both start with the first recording, pause when
     * recording pauses, and resume when it resumes.
     */
    private ObjectAnimator animator;
    private ObjectAnimator animator2;
    /**
     * isStart turns true once the first recording has begun, and isPause is true while the
     * recording is toggled off. Together they pick the branch taken in record().
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * When true, a tap on the record area only shows an alert. onActivityResult clears it.
     */
    private boolean isOver = false;
    /**
     * filePath plus fileName names the same file as mp3File. That joined path is what the audition
     * screen receives.
     */
    private String filePath;
    private String fileName;
    private VProgressDialog vProgressDialog;

    /**
     * Null before the first start and after stopRecorder; startRecorder creates a fresh instance
     * each time.
     */
    private MP3Recorder recorder;
    /**
     * Elapsed recording time in milliseconds. The timer thread writes it in 100 ms steps, and the
     * UI thread reads it.
     */
    private int mp3Duration = 0;
    /**
     * The runnable compares itself against this field, so assigning a new thread makes any older
     * loop exit at its next check.
     */
    private volatile Thread timerThread;
    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            // The loop ends when pause or stop clears isRecording, or when resumeRecorder replaces
            // timerThread.
            while (isRecording && Thread.currentThread() == timerThread) {
                try {
                    Thread.sleep(100);
                    mp3Duration += 100;
                    // TextView updates must run on the main thread, so each tick posts the new
                    // text there.
                    runOnUiThread(new Runnable() { //真正处理ui的地方
                        @Override
                        public void run() {
                            // For example, after 650 ticks mp3Duration is 65000 and the label
                            // reads 00:01:05.
                            record_progress.setText(showTime(mp3Duration));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * True from a successful start or a resume until pause or stop; the timer loop also reads it.
     */
    private boolean isRecording = false;
    private File mp3File;
    private Dialog infoGridDialog;
    private CommonAdapter<ClassBean.BasicItemsBean> dialogAdapter;
    /**
     * Index of the highlighted category in the dialog grid; it starts at the first item.
     */
    private int selectPosition = 0;
    private EditText record_title_et;
    private EditText record_password_et;
    private EditText record_pay_et;
    /**
     * Visibility choice from the dialog's three rows: 0 for the first row, 1 needs a password, 2
     * needs an amount.
     */
    private int isOwn;
    /**
     * Id of the selected category. Both the category fetch and the grid adapter's binding set it.
     */
    private String type;
    private FileInputStream fis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        init();
        initView();
        initGridDialog();
        initRecord();
    }

    private void initView() {
        // Each wheel takes 5000 ms per linear turn and repeats without end, so it spins at a
        // constant speed.
        animator = ObjectAnimator.ofFloat(wheel_left_iv, "rotation", 0.0f, 360.0f);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator2 = ObjectAnimator.ofFloat(wheel_right_iv, "rotation", 0.0f, 360.0f);
        animator2.setDuration(5000);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
    }

    private void initRecord() {
        filePath = Constant.SD_PATH + "/Voice/";
        // Naming the file after the current time in milliseconds gives each activity instance its
        // own file. mkdirs creates the Voice folder on first use.
        fileName = System.currentTimeMillis() + ".mp3";
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        mp3File = new File(appDir, fileName);
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    @OnClick({R.id.record_ll, R.id.record_commit, R.id.record_audition})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.record_ll:
                if (isOver) {
                    Alert("只能录音60分钟哦");
                } else {
                    needPermission();
                }
                break;
            case R.id.record_commit:
                // Commit ends the session. Clearing isStart means a later record tap goes through
                // startRecorder again, writing into the same mp3File.
                stopRecorder();
                record_audition.setVisibility(View.GONE);
                record_commit.setVisibility(View.GONE);
                animator.pause();
                animator2.pause();
                isStart = false;
                isPause = false;

                httpUploadVoice();
                break;
            case R.id.record_audition:
                // Request code 2 is the one onActivityResult checks for a restart.
                startActivityForResult(new Intent(this, AuditionActivity.class)
                        .putExtra("path", filePath + fileName), 2);
                break;
        }
    }

    private void needPermission() {
        // request() emits one combined Boolean, so recording begins only when both storage and
        // audio permissions are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            record();
                        } else {
                            Alert(R.string.permission_audio_write_denied);
                        }
                    }
                });
    }

    private void httpUploadVoice() {
        // The progress dialog is dismissed on every response path. A second stopRecorder here does
        // nothing once the recorder is already null.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        stopRecorder();
        Call<JsonBean> call = Http.getHttpService().
                UploadVoice(CatUtils.getHttpDescription(), CatUtils.getHttpBody(mp3File), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    Alert("上传失败");
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // Status "1" means success, "-1" sends the user to log in again, and any other
                // status shows the server message.
                if (bean.get_Status().equals("1")) {
                    Logger.e(Instance.gson.toJson(bean));

                    long filleSize = 0;
                    try {
                        fis = new FileInputStream(mp3File);
                        // Size in kilobytes by integer division; for example, 2,560,000 bytes
                        // gives 2500.
                        filleSize = fis.getChannel().size() / 1024;
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    startActivity(new Intent(RecordActivity.this, RecordUploadActivity.class)
                            .putExtra("duration", record_progress.getText().toString())
                            .putExtra("fileSize", filleSize + "")
                            .putExtra("message", bean.get_Message()));
                    vProgressDialog.dismissProgressDlg();

                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(RecordActivity.this);
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
                Alert("上传失败");
            }
        });
    }

    private void httpMergeVoice(String vdidentifier) {
        // Sends the dialog's title, password and amount with the given identifier, the displayed
        // duration, size divided by 1000, type and isOwn.
        long filleSize = 0;
        try {
            filleSize = new FileInputStream(mp3File).getChannel().size() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Call<JsonBean> call = Http.getHttpService().
                MergeVoice("0", record_title_et.getText().toString(), vdidentifier,
                        record_password_et.getText().toString(),
                        record_pay_et.getText().toString(),
                        record_progress.getText().toString(),
                        filleSize + "",
                        type,
                        isOwn + "",
                        CatUtils.getId());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // Only status "1" is handled; it alerts and closes the activity.
                if (bean.get_Status().equals("1")) {
                    Alert("上传成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpGetBasicInfo() {
        // Fills the dialog grid with the fetched categories and defaults type to the first item's
        // id when the list is not empty.
        Call<ClassBean> call = Http.getHttpService().
                GetBasicInfo("1");
        call.enqueue(new Callback<ClassBean>() {
            @Override
            public void onResponse(Call<ClassBean> call, Response<ClassBean> response) {
                ClassBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                    dialogAdapter.setData(bean.getBasicItems());

                    if (null != bean.getBasicItems() && bean.getBasicItems().size() > 0) {
                        type = bean.getBasicItems().get(0).getId();
                    }
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<ClassBean> call, Throwable t) {

            }
        });
    }

    private void initGridDialog() {
        // Builds the details dialog with three visibility rows, a category grid and a confirm
        // button. The first row starts selected, matching the default isOwn of 0.
        infoGridDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_record_info, null);

        GridView dialog_gv = (GridView) convertView.findViewById(R.id.dialog_gv);

        LinearLayout record_permission_ll01 = (LinearLayout) convertView.findViewById(R.id.record_permission_ll01);
        LinearLayout record_permission_ll02 = (LinearLayout) convertView.findViewById(R.id.record_permission_ll02);
        LinearLayout record_permission_ll03 = (LinearLayout) convertView.findViewById(R.id.record_permission_ll03);

        final ImageView record_permission_iv01 = (ImageView) convertView.findViewById(R.id.record_permission_iv01);
        final ImageView record_permission_iv02 = (ImageView) convertView.findViewById(R.id.record_permission_iv02);
        final ImageView record_permission_iv03 = (ImageView) convertView.findViewById(R.id.record_permission_iv03);

        record_password_et = (EditText) convertView.findViewById(R.id.record_password_et);
        record_pay_et = (EditText) convertView.findViewById(R.id.record_pay_et);
        record_title_et = (EditText) convertView.findViewById(R.id.record_title_et);

        record_permission_iv01.setSelected(true);

        // Each row selects only its own icon, shows only the text field its choice needs, and sets
        // isOwn.
        record_permission_ll01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record_permission_iv01.setSelected(true);
                record_permission_iv02.setSelected(false);
                record_permission_iv03.setSelected(false);

                record_password_et.setVisibility(View.GONE);
                record_pay_et.setVisibility(View.GONE);

                isOwn = 0;
            }
        });
        record_permission_ll02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record_permission_iv01.setSelected(false);
                record_permission_iv02.setSelected(true);
                record_permission_iv03.setSelected(false);

                record_password_et.setVisibility(View.VISIBLE);
                record_pay_et.setVisibility(View.GONE);
                isOwn = 1;
            }
        });
        record_permission_ll03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record_permission_iv01.setSelected(false);
                record_permission_iv02.setSelected(false);
                record_permission_iv03.setSelected(true);

                record_password_et.setVisibility(View.GONE);
                record_pay_et.setVisibility(View.VISIBLE);
                isOwn = 2;
            }
        });

        // Binding a row highlights it only if it is at selectPosition, and then also sets type to
        // that row's id. A tap moves selectPosition and rebinds every row, so exactly one row
        // stays highlighted.
        dialogAdapter = new CommonAdapter<ClassBean.BasicItemsBean>(RecordActivity.this, new ArrayList<ClassBean.BasicItemsBean>(), R.layout.item_record) {
            @Override
            public void convert(final ViewHolder helper, ClassBean.BasicItemsBean item) {
                helper.setText(R.id.item_name_tv, item.getName());
                ImageView imageView = helper.getView(R.id.item_image_iv);
                if (selectPosition == helper.getPosition()) {
                    imageView.setSelected(true);
                    type = item.getId();
                } else {
                    imageView.setSelected(false);
                }
                helper.getView(R.id.root_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPosition = helper.getPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
        dialog_gv.setAdapter(dialogAdapter);


        CommonButton common_btn = (CommonButton) convertView.findViewById(R.id.common_btn);
        common_btn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: title first, then a password for isOwn 1 or an amount for
                // isOwn 2. Only when all pass does the dialog close and the upload start.
                if (TextUtils.isEmpty(record_title_et.getText().toString())) {
                    Alert("请输入标题");
                } else if (isOwn == 1 && TextUtils.isEmpty(record_password_et.getText().toString())) {
                    Alert("请输入密码");
                } else if (isOwn == 2 && TextUtils.isEmpty(record_pay_et.getText().toString())) {
                    Alert("请输入金额");
                } else {
                    infoGridDialog.dismiss();
                    httpUploadVoice();
                }
            }
        });

        // The dialog spans the window width and wraps its content height.
        infoGridDialog.setContentView(convertView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoGridDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Three-state toggle driven by taps: not started leads to start, running leads to pause,
     * paused leads to resume. For example, tap 1 starts, tap 2 pauses and reveals audition and
     * commit, and tap 3 resumes.
     */
    private void record() {
        if (isStart) {
            if (isPause) {
                isPause = false;
                startView();
                resumeRecorder();
            } else {
                isPause = true;
                pauseView();
                pauseRecorder();
            }
        } else {
            startRecorder();
            record_iv.setImageResource(R.mipmap.icon_pre_tape);
            animator.start();
            animator2.start();
            record_audition.setVisibility(View.GONE);
            record_commit.setVisibility(View.GONE);
            isStart = true;
        }
    }

    public void startRecorder() {
        // The isRecording guard stops a second recorder from opening while one runs. If start
        // throws, isRecording stays false and no timer thread is created.
        if (!isRecording) {
            // deleteOnExit only schedules removal for when the virtual machine exits; the recorder
            // writes into the file now.
            mp3File.deleteOnExit();
            recorder = new MP3Recorder(mp3File);
            try {
                recorder.start();
                isRecording = true;
                timerThread = new Thread(mGetVoiceLevelRunnable);
                timerThread.start();

                mp3Duration = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseRecorder() {
        // Clearing isRecording makes the timer loop exit, freezing the displayed time while
        // paused.
        if (recorder != null) {
            isRecording = false;
            recorder.pause();
        }
    }

    public void resumeRecorder() {
        // Only reached from the paused state, where recorder is non-null. The new timer thread
        // continues counting from the current mp3Duration.
        isRecording = true;
        timerThread = new Thread(mGetVoiceLevelRunnable);
        timerThread.start();
        recorder.resume();
    }


    /**
     * 功能：停止录音
     */
    public int stopRecorder() {
        if (recorder == null) {
            return mp3Duration;
        }
        if (!isRecording) {//暂停状态时，先恢复再停止
            recorder.resume();
            recorder.stop();
            recorder = null;
            return mp3Duration;
        } else {
            // In the recording branch isRecording must be cleared here so the timer loop stops; in
            // the paused branch it is already false.
            recorder.stop();
            recorder = null;
            isRecording = false;
        }
        return mp3Duration;
    }


    /**
     * 功能：退出时删除mp3录音文件
     */
    public void deleteFile() {
        // Deletion is deferred until the virtual machine terminates, not done immediately.
        mp3File.deleteOnExit();
    }

    /**
     * 功能：获取00:00:00时间格式
     */
    protected CharSequence showTime(int count) {
        // Hours are not capped. For example, 3,725,000 ms gives 3725 s, which is 5 seconds and 62
        // minutes, so 1 hour and 2 minutes: "01:02:05".
        int time = count / 1000;
        int seconds = time % 60;
        int minutes = time / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful audition discards the take. The recorder is stopped and a new one writes to
        // the same file, with the flags set so the next tap pauses.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            isOver = false;
            startView();
            isStart = true;
            isPause = false;
            stopRecorder();
            startRecorder();

            // The counter is zeroed again so the restarted take always begins from 00:00:00.
            mp3Duration = 0;
        }
    }

    private void startView() {
        record_iv.setImageResource(R.mipmap.icon_pre_tape);
        // resume() continues the wheels from where pauseView left them.
        animator.resume();
        animator2.resume();
        record_audition.setVisibility(View.GONE);
        record_commit.setVisibility(View.GONE);
    }

    /**
     * While paused, audition and commit are the only actions offered besides resuming.
     */
    private void pauseView() {
        record_audition.setVisibility(View.VISIBLE);
        record_commit.setVisibility(View.VISIBLE);
        record_iv.setImageResource(R.mipmap.icon_tape);
        animator.pause();
        animator2.pause();
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; the recorder is then stopped so the file is
        // closed.
        super.onBackPressed();
        stopRecorder();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button stops recording before finishing; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            stopRecorder();
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }
}
