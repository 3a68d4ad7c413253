/*
 * Plays one audio file, whose path arrives as the "path" intent extra, with a play/pause button, a
 * seek bar, elapsed and total time labels and two wheel images that spin while the screen is open.
 * onCreate binds the views, reads the path and creates the player, creates the Handler, starts the
 * wheel animators, attaches listeners and then starts playback. play and initEvent depend on that
 * order because they use the player and handler created earlier. While audio plays, a Runnable
 * posted on the Handler refreshes the time label and seek bar every second. When the track ends,
 * the player is reset and the track plays again from the start.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;

public class AuditionActivity extends ToolBarActivity {
    @BindView(R.id.audition_play_iv)
    ImageView audition_play_iv;
    @BindView(R.id.wheel_left_iv)
    ImageView wheel_left_iv;
    @BindView(R.id.wheel_right_iv)
    ImageView wheel_right_iv;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.total_time)
    TextView total_time;
    /**
     * Each animator turns its wheel once every 5 seconds, repeating without end; the play button
     * pauses and resumes both.
     */
    private ObjectAnimator wheelLeftAnimator;
    private ObjectAnimator wheelRightAnimator;
    private MediaPlayer player;
    /**
     * Cleared on pause and read after every play button tap to decide whether to seek back to
     * playProgress.
     */
    private boolean seekOnResume;
    /**
     * True only between a pause tap and the next play tap, so that tap resumes the existing player
     * instead of preparing the source again.
     */
    private boolean isPause = false;
    private Handler handler;
    private String path = null;
    /**
     * Last position, in milliseconds, that the user dragged the seek bar to.
     */
    private int playProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition);
        ButterKnife.bind(this);
        intentGet();
        init();
        initView();
        initEvent();
        play();
    }


    private void intentGet() {
        // The player is created here, before initEvent runs, because initEvent attaches the
        // completion listener to it.
        path = getIntent().getStringExtra("path");
        player = new MediaPlayer();
    }

    private void play() {
        try {
            // The prepared listener is set before prepare() below so it receives the duration; the
            // seek bar maximum is in milliseconds, the same unit as getCurrentPosition, so bar
            // progress and playback position line up.
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int mMax = player.getDuration();
                    mSeekBar.setMax(mMax);
                    total_time.setText(showTime(mMax));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // prepare() blocks until the source is ready; start, the button state and the progress
            // updates follow only if it succeeds, otherwise the exception is printed and nothing
            // plays.
            player.prepare();
            player.start();
            audition_play_iv.setSelected(true);
            StrartbarUpdate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        wheelLeftAnimator = ObjectAnimator.ofFloat(wheel_left_iv, "rotation", 0.0F, 360.0F);
        wheelLeftAnimator.setDuration(5000);
        wheelLeftAnimator.setInterpolator(new LinearInterpolator());
        wheelLeftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        wheelLeftAnimator.setRepeatMode(ValueAnimator.RESTART);
        wheelRightAnimator = ObjectAnimator.ofFloat(wheel_right_iv, "rotation", 0.0F, 360.0F);
        wheelRightAnimator.setDuration(5000);
        wheelRightAnimator.setInterpolator(new LinearInterpolator());
        wheelRightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        wheelRightAnimator.setRepeatMode(ValueAnimator.RESTART);

        wheelLeftAnimator.start();
        wheelRightAnimator.start();

    }

    private void init() {
        handler = new Handler();
    }

    @OnClick({R.id.audition_play_iv, R.id.record_audition, R.id.audition_back})
    public void Onclick(View view) {
        // On the play button, a playing player pauses along with the wheels and the progress
        // updates; after a pause, a tap resumes all of them; in any other stopped state, play()
        // sets up the source again.
        switch (view.getId()) {
            case R.id.audition_play_iv:
                if (player.isPlaying()) {
                    player.pause();
                    audition_play_iv.setSelected(false);
                    wheelLeftAnimator.pause();
                    wheelRightAnimator.pause();
                    isPause = true;
                    seekOnResume = false;
                    handler.removeCallbacks(runnable);
                } else if (isPause) {
                    player.start();
                    audition_play_iv.setSelected(true);
                    wheelLeftAnimator.resume();
                    wheelRightAnimator.resume();
                    isPause = false;
                    StrartbarUpdate();

                } else {
                    play();
                }
                if (seekOnResume) {
                    player.seekTo(playProgress);
                }
                break;
            case R.id.record_audition:
                // RESULT_OK is set before finishing so the caller can tell this exit apart from
                // the back button, which sets no result.
                setResult(RESULT_OK);
                stopPlay();
                finish();
                break;
            case R.id.audition_back:
                stopPlay();
                break;
        }
    }

    /**
     * Stops the player if it is playing, releases it, cancels pending progress updates and closes
     * the activity; the player cannot be used after this.
     */
    private void stopPlay() {
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        handler.removeCallbacks(runnable);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            stopPlay();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initEvent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, because the updater's own setProgress calls also reach
                // this listener.
                if (fromUser) {
                    playProgress = progress;
                    player.seekTo(playProgress);
                    current_time.setText(showTime(playProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // reset() returns the player to its idle state, which play() needs in order to set
                // the data source again, so the track loops.
                player.seekTo(0);
                player.reset();
                play();
            }
        });
    }

    // Refreshes the elapsed time and seek bar once a second while playing
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The Runnable reposts itself only while the player reports playing, so the loop ends
            // on its own when playback stops.
            if (player != null && player.isPlaying()) {
                int currentPos = player.getCurrentPosition();
                current_time.setText(showTime(currentPos));
                mSeekBar.setProgress(currentPos);
                handler.postDelayed(runnable, 1000);
            }

        }
    };

    public void StrartbarUpdate() {
        handler.post(runnable);
    }

    /**
     * Turns milliseconds into mm:ss. For example, 125000 gives 125 seconds, which is 2 minutes and
     * 5 seconds, shown as "02:05". Minutes wrap at 60, so 3725000 also shows "02:05".
     */
    protected CharSequence showTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        minute %= 60;
        return String.format("%02d:%02d", minute, second);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        // Removing pending posts keeps the Runnable from reaching the player and views after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        player.release();
        super.onDestroy();
    }

}
