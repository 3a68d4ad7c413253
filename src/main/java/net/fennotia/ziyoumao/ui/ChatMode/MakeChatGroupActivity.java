/*
 * Collects a group name and description and hands them to GroupPickContactsActivity as the extras
 * group_name and group_desc, closing itself so the picker takes its place. An empty name is
 * rejected with a toast and the form stays open; the description may be empty. The back button
 * closes the screen without passing anything on.
 */
package net.fennotia.ziyoumao.UI.ChatMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.fennotia.ziyoumao.R;

public class MakeChatGroupActivity extends AppCompatActivity {

    private TextView  tv_commit;

    private ImageView img_back ;

    private EditText et_group_name;
    private EditText et_group_desc ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_chat_group);
        initView();
        initEvent();
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取群聊名字并且判断是否合法
                String group_name =  et_group_name.getText().toString();
                String group_desc = et_group_desc.getText().toString();
                // Only an exact empty string is rejected; a name made only of spaces is not empty
                // and is passed through unchanged.
                if(group_name.isEmpty()){
                    Toast.makeText(MakeChatGroupActivity.this,"群聊名称不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    //否则选人
                    Intent intent = new Intent(MakeChatGroupActivity.this,GroupPickContactsActivity.class);
                    intent.putExtra("group_name",group_name);
                    intent.putExtra("group_desc",group_desc);
                    startActivity(intent);

                    // finish runs after startActivity, so back from the picker skips this form and
                    // goes to the screen below it.
                    finish();
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.chat_group_back);
        tv_commit = (TextView)findViewById(R.id.next_group);
        et_group_name = (EditText) findViewById(R.id.groupName);
        et_group_desc = (EditText) findViewById(R.id.group_desc);
    }
}
