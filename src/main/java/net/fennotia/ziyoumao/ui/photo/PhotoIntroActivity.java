/*
 * Shows an album introduction: onCreate sets the layout, then intentGet copies the "intro" string
 * extra into photo_intro.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;

public class PhotoIntroActivity extends ToolBarActivity {
    @BindView(R.id.photo_intro)
    TextView photo_intro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_intro);
        intentGet();
    }

    private void intentGet() {
        // A missing "intro" extra gives null, which a TextView shows as empty text.
        photo_intro.setText(getIntent().getStringExtra("intro"));
    }
}
