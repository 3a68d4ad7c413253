package net.fennotia.ziyoumao.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * 无标题栏的Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Binds the subclass's ButterKnife fields and listeners, so subclasses need not call bind
     * themselves.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void Alert(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
