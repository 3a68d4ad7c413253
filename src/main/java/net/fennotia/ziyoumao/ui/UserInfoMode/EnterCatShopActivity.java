/*
 * Shows the entry screen for cat shop authentication. It has a button labelled to start
 * authentication and a title bar whose left area closes the page.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.ui.me.AuthenticationGuideActivity;
import net.fennotia.ziyoumao.view.CommonTitleBar;

/**
 * 进入猫馆页面
 */
public class EnterCatShopActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    @BindView(R.id.common_green_btn)
    Button common_green_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter_catshop);
        ButterKnife.bind(this);

        initViews();
        initEvent();
    }
    private void initViews(){
        common_green_btn.setText("开始认证");
    }

    /**
     * Opens AuthenticationGuideActivity. Nothing in this class registers this method, and its
     * public void (View) signature is the one a layout's android:onClick attribute requires.
     */
    public void onCommonBtn(View v){
        startActivity(new Intent(EnterCatShopActivity.this,AuthenticationGuideActivity.class));
    }

    private void initEvent(){
        commonTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
