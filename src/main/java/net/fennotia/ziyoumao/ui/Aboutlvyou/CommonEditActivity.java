/*
 * A generic one-field text editor. The caller passes "title", "hint", "content" and "canNull" as
 * extras. When the toolbar's right button is pressed, the edited text comes back as the "content"
 * extra with RESULT_OK. If canNull is false, an empty field shows an alert instead of returning.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;

/**
 * CommonEditActivity Class
 * 通用EditText
 */
public class CommonEditActivity extends ToolBarActivity {

    /**
     * A request code callers can pass to startActivityForResult; this class never reads it.
     */
    public static final int COMMON_EDIT_REQUESTCODE = 1111;

    private String hint; //提示文字
    private String title; //TOOL BAR 标题
    private String content; // EditText 原本内容
    /**
     * Defaults to true, matching the getBooleanExtra default, so a missing extra allows an empty
     * result.
     */
    private boolean canNull=true; //是否可以为空

    @BindView(R.id.common_et)
    EditText common_et;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        initViews();
        // This must run after setContentView because it writes into common_et.
        intentGet();
    }

    private void initViews() {
        setToolBarRightText("完成");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty does not trim, so text made only of spaces counts as content
                // and is always returned.
                if(TextUtils.isEmpty(common_et.getText().toString())){
                    if(canNull){
                        CommonEditActivity.this.setResult(Activity.RESULT_OK,new Intent().
                                putExtra("content",common_et.getText().toString()));
                        CommonEditActivity.this.finish();
                    }else {
                        Alert("内容不能为空");
                    }
                }else {
                    CommonEditActivity.this.setResult(Activity.RESULT_OK,new Intent().
                            putExtra("content",common_et.getText().toString()));
                    CommonEditActivity.this.finish();
                }
            }
        });
    }

    private void intentGet() {
        hint = getIntent().getStringExtra("hint");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        canNull = getIntent().getBooleanExtra("canNull",true);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            common_et.setText(content);
            // The cursor is placed after the existing text, so typing continues at the end.
            common_et.setSelection(content.length());
        }
        common_et.requestFocus();
        if (!TextUtils.isEmpty(hint)) {
            common_et.setHint(hint);
        }

    }

}
