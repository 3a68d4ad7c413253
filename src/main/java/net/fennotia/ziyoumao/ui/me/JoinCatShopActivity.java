/*
 * Entry screen for joining as a guide, a merchant or a car owner. Each button opens the matching
 * verification activity, and the title bar's left button closes the screen.
 */
package net.fennotia.ziyoumao.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.view.CommonTitleBar;

public class JoinCatShopActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_catshop);
        ButterKnife.bind(this);
        initEvent();
    }

    /**
     * This screen stays open underneath, so going back from a verification screen returns here.
     */
    @OnClick({R.id.join_guide, R.id.join_seller, R.id.join_driver})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.join_guide:       //导游
                startActivity(new Intent(this, AuthenticationGuideActivity.class));
                break;
            case R.id.join_seller:      //商家
                startActivity(new Intent(this, AuthenticationShopActivity.class));
                break;
            case R.id.join_driver:      //车主
                startActivity(new Intent(this, AuthenticationDriverActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs after ButterKnife.bind, which fills commonTitleBar.
     */
    private void initEvent() {
        commonTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
