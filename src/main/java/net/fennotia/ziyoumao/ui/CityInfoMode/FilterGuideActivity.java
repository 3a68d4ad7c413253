/*
 * Shows a screen built only from the activity_filter_guide layout, binding no views and handling
 * no events in code.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.fennotia.ziyoumao.R;

public class FilterGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_guide);
    }

}
