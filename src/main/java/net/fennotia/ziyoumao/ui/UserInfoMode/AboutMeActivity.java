/*
 * Shows the about-me layout under the shared toolbar base activity, with no logic beyond setting
 * its content view.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.os.Bundle;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;

public class AboutMeActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_me);
    }

}
