package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.utils.CatUtils;

/**
 * 扫一扫. There is no camera scanner on this machine, so the code's text is typed into the field
 * (or comes as the "scanText" extra or the system property ziyoumao.scan, which are read at once)
 * and handed to CatUtils.scan, as a decoded code would be. A group code opens the group and
 * closes this screen; anything else is only shown.
 */
public class ScanActivity extends ToolBarActivity {

    private EditText scan_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setTitle("扫一扫");
        scan_et = (EditText) findViewById(R.id.scan_et);
        Button scan_btn = (Button) findViewById(R.id.scan_btn);
        scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = scan_et.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    Alert("请输入二维码内容");
                } else {
                    CatUtils.scan(ScanActivity.this, text);
                }
            }
        });

        String text = getIntent().getStringExtra("scanText");
        if (TextUtils.isEmpty(text)) {
            text = System.getProperty("ziyoumao.scan");
        }
        if (!TextUtils.isEmpty(text)) {
            scan_et.setText(text);
            CatUtils.scan(this, text);
        }
    }
}
