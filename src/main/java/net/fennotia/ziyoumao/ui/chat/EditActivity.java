/*
 * Single-field text editor that starts with the text passed in the "data" extra. The left
 * title-bar action closes without a result, and the right action returns the edited text as
 * RESULT_OK in the same "data" extra.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseActivity;
import net.fennotia.ziyoumao.view.CommonTitleBar;

public class EditActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar commonTitleBar;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_edit);
        // Binding must follow setContentView so commonTitleBar is found before initEvent attaches
        // its listeners.
        ButterKnife.bind(this);
        editText = (EditText) findViewById(R.id.edittext);
        String oldText = getIntent().getStringExtra("data");
        if (oldText != null) {
            editText.setText(oldText);
        }
        // move cursor to the end
        editText.setSelection(editText.length());
        initEvent();
    }

    private void initEvent() {
        commonTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
        commonTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full current text is returned, even when it is empty or unchanged.
                setResult(RESULT_OK, new Intent().putExtra("data", editText.getText().toString()));
                finish();
            }
        });
    }
}
