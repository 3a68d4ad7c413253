/*
 * Loads the groups the current account has joined from the Hyphenate server on a background thread
 * while a progress dialog is shown, then fills a list on the UI thread. Tapping a group opens
 * ChatActivity for that group id with chat type 2 and closes this screen. The add button opens
 * MakeChatGroupActivity and the back button closes the screen. initView and initEvent run right
 * after the worker starts, so both buttons work while the load is still running. grouplist is
 * written by the worker and read only inside the runnables it posts.
 */
package net.fennotia.ziyoumao.UI.ChatMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.fennotia.ziyoumao.adapter.GroupAdapter;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.ui.chat.MakeChatGroupActivity;

public class ChatWithGroupActivity extends AppCompatActivity {

    private ListView groupListView;
    private TextView img_add_group;
    private ImageView img_back;
    private GroupAdapter groupAdapter;
    /**
     * Assigned by the worker thread before the UI runnable is posted; item clicks index into it by
     * list position, so it must stay the same list the adapter was built from.
     */
    private List<EMGroup> grouplist;

    /**
     * Request code sent with the group chat intent.
     */
    private static final int GROUP_CHAT = 0 ;

    /**
     * Created in onCreate, dismissed by the runnables that report the load result, and dismissed
     * again in onDestroy so the dialog window does not outlive the activity.
     */
    private  ProgressDialog progressDialog = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_group);
        //开启进度条
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
        }
        //开启子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //加载环信群组
                try {
                    //从环信加载群的列表
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // With no groups, an empty list is shown and the loading dialog is closed.
                    if(grouplist != null){
                    //显示在ui上
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //关闭进度条
                            progressDialog.dismiss();
                            // The list view, adapter and click listener are set up here rather
                            // than in initView, so they exist only once a load has returned a
                            // list.
                            groupListView = (ListView)findViewById(R.id.list);
                            groupAdapter = new GroupAdapter(ChatWithGroupActivity.this, 1, grouplist);
                            groupListView.setAdapter(groupAdapter);
                            //点击某个群进入群聊界面
                            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(ChatWithGroupActivity.this, ChatActivity.class);
                                    // The group id goes under the same userName key that
                                    // FriendsActivity uses for a contact; chatType 2 here, against
                                    // 1 there, tells the two apart.
                                    intent.putExtra("userName", grouplist.get(position).getGroupId());
                                    intent.putExtra("chatType", 2);
                                    startActivityForResult(intent, GROUP_CHAT);
                                    // finish runs right after the chat is launched, so back from
                                    // the chat does not return to this list.
                                    finish();
                                }
                            });
                        }
                    });

                }
                } catch (HyphenateException e) {
                    // A server error is logged, the loading dialog is closed and a message is shown.
                    e.printStackTrace();
                    // The dialog and Toast are view objects and must be touched on the main
                    // thread, hence the hop from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(ChatWithGroupActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
        // Runs on the main thread right after the worker starts, without waiting for the load to
        // finish.
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * 设置点击事件
     */
    private void initEvent() {
        img_add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //建群
                startActivity(new Intent(ChatWithGroupActivity.this,MakeChatGroupActivity.class));
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 实例化控件
     */
    private void initView() {
        img_add_group = (TextView) findViewById(R.id.add_group);
        img_back = (ImageView) findViewById(R.id.chat_group_back);
    }
}
