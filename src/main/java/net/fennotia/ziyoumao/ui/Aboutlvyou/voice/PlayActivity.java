/*
 * Plays a list of voice items passed in by the launching intent, one at a time. The screen shows a
 * spinning round cover, a blurred background, a seek bar, and time labels that a once-per-second
 * handler task keeps up to date. play() loads the item at currentPosition into the single
 * MediaPlayer, and its prepared listener starts playback and the update task. Next and previous
 * move currentPosition with wraparound, skip items the user may not play, then reset the player
 * and call play() again. After more than half the item's length in ticks, the task asks the server
 * to count a listen until a reply confirms it. A toolbar popup offers share, a collect toggle and
 * report; collect and report require login, and each sends a Retrofit request about the current
 * item.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou.voice;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.CatVoiceBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.BlurUtil;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.ImageUtil;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.VSelectorDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the selector dialog listener so that picking a report reason in vSelectorDialog
 * arrives in onDialogItemClick.
 */
public class PlayActivity extends ToolBarActivity implements VSelectorDialog.VDialogItemClickListener {

    /**
     * Items to play, read from the intent extra "bean"; every index in this class points into this
     * list, and play() reads the current item at once, so the list must not be empty.
     */
    private List<CatVoiceBean.VoiceItemsBean> commonBean;
    private MediaPlayer player;
    /**
     * Index of the loaded item, kept in 0..size-1 by the wraparound in toNextOne and toLastOne.
     */
    private int currentPosition;
    private Handler handler;
    /**
     * Set when the user pauses with play_iv, so the next press resumes with start() instead of
     * reloading the source.
     */
    private boolean isPause = false;
    private ObjectAnimator animator;
    private boolean flag = false;
    /**
     * Last position in milliseconds picked by dragging the seek bar.
     */
    private int playProgress;
    private PopupWindow popupWindow;
    /**
     * Update ticks since the current item was loaded; play() resets it, and the update task
     * compares it with mMax / 2000 to decide when to report a listen.
     */
    private int mCountTime = 0;
    @BindView(R.id.play_publisher)
    TextView play_publisher;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.total_time)
    TextView total_time;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.play_iv)
    TextView play_iv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    private VSelectorDialog vSelectorDialog;
    private String reportType;
    /**
     * Length of the current item in milliseconds, parsed from its "mm:ss" text and used as the
     * seek bar maximum.
     */
    private int mMax;
    /**
     * Set once the server accepts the listen count for the current item; cleared when moving to
     * another item.
     */
    private boolean isListened = false;
    /**
     * Collect icon inside the popup, kept as a field so the collect replies and the menu button
     * can swap its image.
     */
    private ImageView pop_collection_iv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        // Order matters: intentGet fills commonBean and currentPosition before play() reads them,
        // and init creates the player, handler and vSelectorDialog before initEvent registers the
        // dialog listener and play() uses the player.
        intentGet();
        init();
        initAnim();
        initEvent();
        play();
        initPopupWindow();
    }

    private void initPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_travel_note, null);
        // The last argument makes the popup focusable; it gets a transparent background drawable
        // below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout pop_share_ll = (LinearLayout) contentView.findViewById(R.id.pop_share_ll);
        LinearLayout pop_collection_ll = (LinearLayout) contentView.findViewById(R.id.pop_collection_ll);
        LinearLayout pop_report_ll = (LinearLayout) contentView.findViewById(R.id.pop_report_ll);

        pop_collection_iv = (ImageView) contentView.findViewById(R.id.pop_collection_iv);
        pop_report_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option dismisses the popup first, so it closes even when the login check
                // stops the action.
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()) {
                    Alert("请先登录");
                    return;
                }
                // Fills the selector with the report reasons; onDialogItemClick maps the chosen
                // index back into this same array.
                vSelectorDialog.setData(Arrays.asList(Constant.reportTypeItems));
                vSelectorDialog.show();
            }
        });
        pop_collection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (!SmallUtil.isLogin()) {
                    Alert("请先登录");
                    return;
                }
                // isCollection holds the local state: "1" sends a cancel, "0" sends a collect, and
                // "-1" lets getIsCollect() decide. Example: isCollection "-1" with getIsCollect()
                // "1" sends a cancel. Any other value sends nothing.
                if (commonBean.get(currentPosition).isCollection.equals("1")) {
                    httpCancelCollect(commonBean.get(currentPosition).getId());
                } else if (commonBean.get(currentPosition).isCollection.equals("-1")) {
                    if (commonBean.get(currentPosition).getIsCollect().equals("1")) {
                        httpCancelCollect(commonBean.get(currentPosition).getId());
                    } else {
                        httpSureCollect(commonBean.get(currentPosition).getId());
                    }
                } else if (commonBean.get(currentPosition).isCollection.equals("0")) {
                    httpSureCollect(commonBean.get(currentPosition).getId());
                }
            }
        });
        pop_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Passes the current item's title twice, then its cover URL and share URL.
                CatUtils.showShare(PlayActivity.this, commonBean.get(currentPosition).getTitle(), commonBean.get(currentPosition).getTitle(), commonBean.get(currentPosition).getHeadImgUrl(), commonBean.get(currentPosition).getShareUrl());
            }
        });
    }

    private void httpCancelCollect(String servise_id) {
        // The item is captured before the request, so the reply updates the item that was asked
        // about even if the user has changed tracks since.
        final CatVoiceBean.VoiceItemsBean item = commonBean.get(currentPosition);
        Call<JsonBean> call = Http.getHttpService().CancelCollect(CatUtils.getId(), servise_id, "2", System.currentTimeMillis() + "");
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Alert(bean.get_Message());
                // The server message is shown for any reply body; the local flag and icon change
                // only on status "1".
                if (bean.get_Status().equals("1")) {
                    item.isCollection = "0";
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void httpSureCollect(String servise_id) {
        // Same pattern as httpCancelCollect: a successful reply marks the captured item as
        // collected and shows the filled icon.
        final CatVoiceBean.VoiceItemsBean item = commonBean.get(currentPosition);
        Call<JsonBean> call = Http.getHttpService().SureCollect(CatUtils.getId(), servise_id, "2", System.currentTimeMillis() + "");
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Alert(bean.get_Message());
                if (bean.get_Status().equals("1")) {
                    item.isCollection = "1";
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_conllection2x);
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    private void initAnim() {
        // Turns the cover one full turn every 5 seconds at constant speed, forever; it starts at
        // once, and only the play button pauses and resumes it.
        animator = ObjectAnimator.ofFloat(head_iv, "rotation", 0, 360);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

    }

    /**
     * The play button toggles. While playing, it pauses the player, the spin and the update task.
     * After a pause, it resumes all three. If the player is neither playing nor paused, for
     * example after a load failure, it resets the player and reloads the item through play().
     */
    @OnClick({R.id.last_iv, R.id.next_iv, R.id.play_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.last_iv:
                toLastOne();
                break;
            case R.id.next_iv:
                toNextOne();
                break;
            case R.id.play_iv:
                if (player.isPlaying()) {
                    player.pause();
                    animator.pause();
                    play_iv.setSelected(false);
                    isPause = true;
                    flag = false;
                    // Removing the callback stops the update loop, so the time label and listen
                    // counter freeze while paused.
                    handler.removeCallbacks(runnable);
                } else {
                    if (isPause) {
                        player.start();
                        animator.resume();
                        play_iv.setSelected(true);
                        StrartbarUpdate();
                    } else {
                        player.reset();
                        play();
                    }
                    if (flag) {
                        player.seekTo(playProgress);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each tick shows the position, moves the seek bar and counts one tick. Past mMax / 2000 ticks
     * it asks for a listen count, and keeps asking every tick until isListened is set. Example: a
     * "03:20" item gives mMax 200000 and a threshold of 100, so the first request goes out on tick
     * 101. The task reposts itself only while the player is playing.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            int CurrentPosition = player.getCurrentPosition();
            current_time.setText(showTime(CurrentPosition));
            mSeekBar.setProgress(CurrentPosition);
            mCountTime++;
            if (!isListened && (mCountTime > (mMax / 2000))) {
                httpAddListenCount();
            }
            if (player.isPlaying()) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    private void toNextOne() {
        // Wraps from the last item to the first. The item is playable if the user owns it,
        // getIsOwn() is "0", or isCanPlay is "1". Otherwise getIsOwn() "2" needs getIsPay() "1"
        // and getIsOwn() "1" needs getIsInputPassword() "1"; if that fails, the method recurses to
        // the next item.
        if (currentPosition == commonBean.size() - 1) {
            currentPosition = 0;
        } else {
            currentPosition++;
        }
        if (!commonBean.get(currentPosition).getUserId().equals(CatUtils.getId()) && !commonBean.get(currentPosition).getIsOwn().equals("0") && !commonBean.get(currentPosition).isCanPlay.equals("1")) {
            if (commonBean.get(currentPosition).getIsOwn().equals("2")) {
                if (!commonBean.get(currentPosition).getIsPay().equals("1")) {
                    toNextOne();
                }
            } else if (commonBean.get(currentPosition).getIsOwn().equals("1")) {
                if (!commonBean.get(currentPosition).getIsInputPassword().equals("1")) {
                    toNextOne();
                }
            }
        }
        // stop() is called only while playing; reset() returns the player to idle from any state,
        // so setDataSource in play() is allowed.
        if (player.isPlaying()) {
            player.stop();
        }
        // Clears the listen flag so the new item can be counted.
        isListened = false;
        player.reset();
        play();
    }

    private void toLastOne() {
        // Mirror of toNextOne going backwards, wrapping from the first item to the last, with the
        // same playability rules.
        if (currentPosition == 0) {
            currentPosition = commonBean.size() - 1;
        } else {
            currentPosition--;
        }
        if (!commonBean.get(currentPosition).getUserId().equals(CatUtils.getId()) && !commonBean.get(currentPosition).getIsOwn().equals("0") && !commonBean.get(currentPosition).isCanPlay.equals("1")) {
            if (commonBean.get(currentPosition).getIsOwn().equals("2")) {
                if (!commonBean.get(currentPosition).getIsPay().equals("1")) {
                    toLastOne();
                }
            } else if (commonBean.get(currentPosition).getIsOwn().equals("1")) {
                if (!commonBean.get(currentPosition).getIsInputPassword().equals("1")) {
                    toLastOne();
                }
            }
        }
        if (player.isPlaying()) {
            player.stop();
        }
        isListened = false;
        player.reset();
        play();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button stops and releases the player and cancels pending ticks before
        // finishing, so no tick runs against a released player.
        if (item.getItemId() == android.R.id.home) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            handler.removeCallbacks(runnable);
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initEvent() {
        setToolBarRightImg(R.mipmap.dropdown_menu);
        // Before the popup opens, the collect icon is set from the same state rules as the collect
        // click, so it matches the current item each time.
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonBean.get(currentPosition).isCollection.equals("1")) {
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_conllection2x);
                } else if (commonBean.get(currentPosition).isCollection.equals("-1")) {
                    if (commonBean.get(currentPosition).getIsCollect().equals("1")) {
                        pop_collection_iv.setImageResource(R.drawable.home_guiderlist_conllection2x);
                    } else {
                        pop_collection_iv.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                    }
                } else if (commonBean.get(currentPosition).isCollection.equals("0")) {
                    pop_collection_iv.setImageResource(R.drawable.home_guiderlist_pre_conllection2x);
                }
                // Drops the popup below the menu button, shifted 20dp to the left.
                popupWindow.showAsDropDown(v, SmallUtil.dip2px(PlayActivity.this, -20), 0);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update playProgress and the label; progress set by the update
                // task is ignored here.
                if (fromUser) {
                    playProgress = progress;
                    current_time.setText(showTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when the drag ends, not on every intermediate position.
                player.seekTo(seekBar.getProgress());
            }
        });
        vSelectorDialog.setDialogClickListener(this);

    }

    private void intentGet() {
        commonBean = getIntent().getParcelableArrayListExtra("bean");
        // position defaults to 0 when the extra is missing.
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    private void init() {
        vSelectorDialog = new VSelectorDialog(this);
        player = new MediaPlayer();
        // Looping is on, so a finished item starts over instead of advancing, and the update task
        // keeps reposting.
        player.setLooping(true);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        handler = new Handler();
    }


    private void play() {
        setTitle(commonBean.get(currentPosition).getTitle());
        play_publisher.setText("发布者：" + commonBean.get(currentPosition).getPublishUser());
        // The listener puts a round copy of a ready bitmap on head_iv and a blurred copy (radius
        // 90) behind the layout; returning false leaves Glide's normal handling in place.
        Glide.with(this).asBitmap().load(commonBean.get(currentPosition).getHeadImgUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        head_iv.setImageBitmap(ImageUtil.toRoundBitmap(resource));
                        Drawable drawable = new BitmapDrawable(BlurUtil.fastblur(PlayActivity.this, resource, 90));
                        root_ll.setBackground(drawable);
                        return false;
                    }
                });
        String url = commonBean.get(currentPosition).getVoiceUrl();
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // mMax comes from the item's "mm:ss" text rather than the player, so the seek bar is
            // set up before preparation finishes; mCountTime restarts for the new item.
            mMax = toTime(commonBean.get(currentPosition).getTimeLength());
            mCountTime = 0;
            mSeekBar.setMax(mMax);
            total_time.setText(commonBean.get(currentPosition).getTimeLength());
            // Playback, the selected button state and the update task all start only after
            // asynchronous preparation completes.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    play_iv.setSelected(true);
                    StrartbarUpdate();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed data source, the player is reset so a later attempt can set a new
            // source, and the button shows the stopped state.
            player.reset();
            play_iv.setSelected(false);
            Alert("音频加载失败");
        }
    }


    public void StrartbarUpdate() {
        // Runs the update task at once on the handler's thread; from then on it reposts itself
        // every second while playing.
        handler.post(runnable);
    }

    /**
     * Called from every tick past the threshold; a failure or non-"1" reply leaves isListened
     * unset, so the next tick sends it again.
     */
    private void httpAddListenCount() {
        final int position = currentPosition;
        Call<JsonBean> call = Http.getHttpService().AddListenCount(commonBean.get(currentPosition).getId());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // A reply for an item left since then does not mark the current one as listened.
                if (bean.get_Status().equals("1") && position == currentPosition) {
                    isListened = true;
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, dropping partial seconds, with no wrap into
     * hours. Example: 125400 ms gives 125 s, shown as "02:05".
     */
    protected CharSequence showTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Inverse of showTime: "03:20" gives (3*60+20)*1000 = 200000 ms. Text without a colon throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    protected int toTime(String time) {
        String[] parts = time.split(":");
        int minute = Integer.parseInt(parts[0]);
        int second = Integer.parseInt(parts[1]);
        int endProgress = (minute * 60 + second) * 1000;
        return endProgress;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops playback and pending ticks before the player is released.
        if (player.isPlaying()) {
            player.stop();
            handler.removeCallbacks(runnable);
        }
        player.release();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before release, so the task never queries a released player.
        handler.removeCallbacks(runnable);
        player.release();
        super.onDestroy();
    }

    @Override
    public void onDialogItemClick(VSelectorDialog view, int position) {
        // position indexes Constant.reportTypeItems, the same array the report option loaded into
        // the dialog.
        reportType = Constant.reportTypeItems[position];
        httpReport();
    }

    private void httpReport() {
        // Status "1" shows the message and closes the dialog, "-1" sends the user to log in again,
        // and any other status shows the message and leaves the dialog open.
        Call<JsonBean> call = Http.getHttpService().Report("2", commonBean.get(currentPosition).getId(), reportType, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new retrofit2.Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Alert(bean.get_Message());
                    vSelectorDialog.dismiss();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(PlayActivity.this);
                } else {
                    Alert(bean.get_Message());
                }

            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {

            }
        });
    }

}
