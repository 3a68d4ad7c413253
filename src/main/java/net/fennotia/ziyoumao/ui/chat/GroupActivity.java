/*
 * Lists the groups the user belongs to and opens a group chat on tap. onCreate fetches joined
 * groups from the Hyphenate server on a worker thread. refresh then reads the SDK's full group
 * list, joins the ids with commas and passes them to SmallUtil.updateGroup, whose callback builds
 * a new adapter and dismisses the loading dialog. onResume and group events with status 1, 3, 4 or
 * 6 run refresh again, and the activity stays registered with EventBus from onCreate to onDestroy.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.GroupAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.callback.UpdateGroupCallBack;
import net.fennotia.ziyoumao.event.GroupEvent;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupActivity extends ToolBarActivity {
    private static final int GROUP_CHAT = 0;
    private ListView groupListView;
    private List<EMGroup> grouplist;
    private GroupAdapter groupAdapter;
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_group);
        EventBus.getDefault().register(this);
        initView();
        init();
        initEvent();
        // vProgressDialog exists only after init(), so the dialog is shown after that call.
        vProgressDialog.showProgressDlg(R.string.common_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This server call blocks, so it runs here. refresh then overwrites grouplist
                    // with getAllGroups.
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // The list and dialog belong to the UI, so refresh is posted to the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // The message is copied to a final local so the inner Runnable can show it on
                    // the main thread.
                    final String msg = e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GroupActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        }).start();
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);
    }

    public void onClickSearch(View v){
        startActivity(new Intent(this,SearchGroupActivity.class));
    }

    private void refresh(){
        grouplist = EMClient.getInstance().groupManager().getAllGroups();
        final StringBuffer groupStr = new StringBuffer();
        // Builds a comma-separated id list: ids "a", "b", "c" give "a,b,c", and an empty group
        // list gives an empty string.
        for (int i = 0; i < grouplist.size(); i++) {
            if (i == 0) {
                groupStr.append(grouplist.get(i).getGroupId());
            } else {
                groupStr.append("," + grouplist.get(i).getGroupId());
            }
        }
        SmallUtil.updateGroup(GroupActivity.this,groupStr.toString(), new UpdateGroupCallBack() {
            @Override
            public void updateEvent() {
                // A new adapter is built on each update, bound to the grouplist read at the start
                // of this refresh.
                groupAdapter = new GroupAdapter(GroupActivity.this, 1, grouplist);
                groupListView.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        vProgressDialog.showProgressDlg(R.string.common_loading);
        refresh();
    }

    private void initEvent() {
        setToolBarRightText("创建");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupActivity.this,MakeChatGroupActivity.class));
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入群聊
                Intent intent = new Intent(GroupActivity.this, ChatActivity.class);
                // it is group chat
                intent.putExtra("userName", grouplist.get(position).getGroupId());
                // userName carries the group id here, and chatType 2 marks a group chat.
                intent.putExtra("chatType", 2);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void initView() {
        groupListView = (ListView) findViewById(R.id.list);
    }

    /**
     * 群通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GroupEventBus(GroupEvent event) {
        // Only statuses 1, 3, 4 and 6 reload the list; any other status is ignored.
        if (event.getStatus()==1||event.getStatus()==3||event.getStatus()==4||event.getStatus()==6){
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
