package net.fennotia.ziyoumao.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * 带标题栏的Activity基类：标题居中，左边返回箭头，右边文字或图片按钮，底部分割线
 */
public class ToolBarActivity extends AppCompatActivity {
    private LinearLayout toolbarLayout;
    private Toolbar mToolbar;
    private TextView titleTv;
    private LinearLayout rightLayout;
    private TextView rightTv;
    private ImageView rightIv;
    private View lineView;
    private FrameLayout contentLayout;

    /**
     * Puts the subclass layout under the toolbar, makes the toolbar the action bar with the back
     * arrow, then binds the subclass's ButterKnife fields and listeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_toolbar_base);
        toolbarLayout = (LinearLayout) findViewById(R.id.base_toolbar_ll);
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        titleTv = (TextView) findViewById(R.id.base_toolbar_title);
        rightLayout = (LinearLayout) findViewById(R.id.base_toolbar_right_ll);
        rightTv = (TextView) findViewById(R.id.base_toolbar_right_tv);
        rightIv = (ImageView) findViewById(R.id.base_toolbar_right_iv);
        lineView = findViewById(R.id.base_toolbar_line);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is shown centred in titleTv, not by the toolbar itself.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ButterKnife.bind(this);
    }

    /**
     * The back arrow closes the screen unless the subclass handles android.R.id.home itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setToolBarRightText(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setToolBarRightImg(@DrawableRes int resId) {
        rightIv.setImageResource(resId);
        rightIv.setVisibility(View.VISIBLE);
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public View getToolbarRightLayout() {
        return rightLayout;
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * false: for screens with their own header image and fading app bar. The content starts at
     * the top of the screen and the toolbar, transparent and without its line, floats over it, so
     * the back arrow, title and right button stay usable. true puts it back above the content.
     */
    public void setToobarArrow(boolean isShow) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (isShow) {
            params.addRule(RelativeLayout.BELOW, R.id.base_toolbar_ll);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            lineView.setVisibility(View.VISIBLE);
        } else {
            params.addRule(RelativeLayout.BELOW, 0);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            lineView.setVisibility(View.GONE);
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * Shows or hides the divider under the toolbar.
     */
    public void setLine(boolean isShow) {
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * true hides the whole toolbar (the content then starts at the top); false shows it.
     */
    public void setHide(boolean isHide) {
        toolbarLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void Alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void Alert(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null-safe: null becomes "".
     */
    public String toString(String str) {
        return SmallUtil.toString(str);
    }
}
