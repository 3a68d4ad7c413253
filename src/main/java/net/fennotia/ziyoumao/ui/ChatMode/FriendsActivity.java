/*
 * Fetches the current account's contacts from the Hyphenate server on a background thread, keeps
 * only names starting with "zym", and shows them in an EaseContactListFragment added to the
 * contact container. A progress dialog covers the load and is closed by either result. Both posted
 * runnables check the destroyed flag set in onDestroy, so a result arriving after the activity is
 * gone neither touches the dialog nor adds the fragment. Tapping a contact opens ChatActivity with
 * chatType 1 and closes this screen.
 */
package net.fennotia.ziyoumao.UI.ChatMode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;

public class FriendsActivity extends AppCompatActivity {

    private EaseContactListFragment contactListFragment;

    private ProgressDialog progressDialog = null ;
    private ImageView backto;
    /**
     * Written in onDestroy and read only inside runnables posted to the UI thread, so all access
     * happens on the main thread.
     */
    private boolean destroyed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        //加载进度条
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载...");
            progressDialog.show();
        }
        //开启子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取好友列表
                try {
                    // contactList is assigned on the worker thread before the runnable that reads
                    // it is posted, so the runnable always sees the fetched list.
                    contactList = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    //显示在ui上
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker keeps running after the activity closes; this return
                            // stops a late result from dismissing the dialog or committing a
                            // fragment on a dead activity.
                            if (destroyed) {
                                return;
                            }
                            // Keyed by username, so duplicate names collapse into one entry; for a
                            // list such as zym1, bob, zym2 only zym1 and zym2 reach the map, and a
                            // list with no matching names leaves it empty so the fragment shows no
                            // contacts.
                            Map<String, EaseUser> users = new HashMap<String, EaseUser>();
                            for(String contact :contactList){
                                if(contact.startsWith("zym")){
                                    EaseUser user = new EaseUser(contact);
                                    users.put(user.getUsername(),user);
                                }
                            }
                            //获取到contactList，展示在easeUI上
                            progressDialog.dismiss();

                            // A new fragment is built for each load; the add below uses
                            // commitAllowingStateLoss so it still goes through if the activity
                            // state was already saved.
                            contactListFragment = new EaseContactListFragment();
                            contactListFragment.setContactsMap(users);
                            //在联系人列表点击某一个列表项时，对应的会话界面
                            contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
                                @Override
                                public void onListItemClicked(EaseUser user) {
                                    Intent intent = new Intent(FriendsActivity.this, ChatActivity.class);
                                    intent.putExtra("userName", user.getUsername());
                                    // chatType 1 for a contact, against 2 sent by the group list
                                    // under the same userName key.
                                    intent.putExtra("chatType",1);
                                    startActivity(intent);

                                    finish();
                                }
                            });
                            //显示fragment
                            getSupportFragmentManager().beginTransaction().add(R.id.contact, contactListFragment).commitAllowingStateLoss();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            progressDialog.dismiss();
                            Toast.makeText(FriendsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
        backto = (ImageView) findViewById(R.id.chat_group_back);
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any runnable still queued sees it and returns.
        destroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Filled by the worker thread; it stays null until the server call returns.
     */
    List<String> contactList ;
}
