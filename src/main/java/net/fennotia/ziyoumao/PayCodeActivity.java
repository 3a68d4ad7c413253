/*
 * Screen that collects a payment password in a PwdEditText and returns its digest to the caller.
 * The back image just finishes. The commit button hashes the entry with GetMD5Code.encrypt and
 * puts it in the "pwd" extra of a RESULT_OK result, so the caller must start this activity for a
 * result.
 */
package net.fennotia.ziyoumao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import net.fennotia.ziyoumao.view.PwdEditText;
import net.fennotia.ziyoumao.utils.GetMD5Code;

public class PayCodeActivity extends AppCompatActivity {

    private ImageView wth_back;
    private Button btn;
    private PwdEditText pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_code_dialog);
        wth_back = (ImageView) findViewById(R.id.wth_back);
        btn = (Button) findViewById(R.id.commit_wth);
        pwd = (PwdEditText) findViewById(R.id.code);
        wth_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry does nothing and leaves the screen open; only non-empty input
                // produces a result.
                if(!pwd.getText().toString().isEmpty()){
                    String paypwd = GetMD5Code.encrypt(pwd.getText().toString());
                    setResult(RESULT_OK,new Intent().putExtra("pwd",paypwd));
                    finish();

                }
            }
        });
    }
}
