/*
 * Shows the signed-in user's chat friends in a hosted list fragment, with a toolbar menu that
 * switches between all friends and only the online ones. Each load runs on a worker thread. The
 * Hyphenate SDK returns the friend names from its server, and those names go as one string to the
 * app's HTTP service. The reply caches each friend's avatar, status, intro and nickname in shared
 * preferences and builds the map the fragment shows. The showOnline flag is shared by the menu,
 * the reply filter, the title and onResume, which reloads it from preferences.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.HxFriendBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//好友
public class ContactActivity extends ToolBarActivity {
    private ContactListFragment contactListFragment;
    private Map<String, EaseUser> contactList;
    private DemoModel demoModel;
    /**
     * Reused map that each successful HTTP reply fills and hands to the fragment; its size is the
     * count shown in the title.
     */
    final Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
    /**
     * "1" means online friends only and any other value means all friends; it starts as "0" until
     * onResume or the menu changes it.
     */
    private String showOnline = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        // 初始化View
        initViews();
        //联系人列表
        contactListFragment = new ContactListFragment();
        // The fragment is created before init() starts a load, because the reply handler writes
        // its map into it.
        getSupportFragmentManager().beginTransaction().add(R.id.contact,contactListFragment).commit();
        init();
        initEvent();
    }

    private void initEvent() {
        getmToolbar().setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_add:
                                startActivity(new Intent(ContactActivity.this, SearchFriendActivity.class));
                                break;
                            case R.id.action_online:
                                // Saving the choice lets onResume restore it, and init() reloads
                                // the whole list from both servers so the new filter is applied to
                                // fresh data.
                                showOnline = "1";
                                SharedPreferencesManager.setInfo("showOnline", showOnline);
                                init();
                                break;
                            case R.id.action_all:
                                showOnline = "0";
                                SharedPreferencesManager.setInfo("showOnline", showOnline);
                                init();
                                break;
                        }
                        return true;
                    }
                });
    }

    private void httpGetHxFriendsList(List<String> userList) {
        // Cleared before the request is sent, so entries from an earlier load or filter do not
        // carry over; after a failed or rejected reply the map stays empty.
        userlist.clear();
        Call<HxFriendBean> call;
        // The Hyphenate names are joined into one string and sent with the user's id and token.
        call = Http.getHttpService().GetHxFriendsList(SmallUtil.listToString(userList), CatUtils.getId(), CatUtils.getToken());
        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callback on the main thread, so the fragment and title updates below run on the UI
        // thread.
        call.enqueue(new Callback<HxFriendBean>() {
            @Override
            public void onResponse(Call<HxFriendBean> call, Response<HxFriendBean> response) {
                HxFriendBean bean = response.body();
                if (bean != null){
                    // Only a status of "1" counts as success; a null body or any other status
                    // leaves the list and the title unchanged.
                    if (bean.get_Status()!=null&&bean.get_Status().equals("1")) {
                        for (int i = 0; i < bean.getUsers().size(); i++) {
                            // Cached values use keys built as "zym" + id + a suffix, so id 42
                            // gives "zym42" followed by the head-image key. The EaseUser is named
                            // the same way, so screens can look these values up by user name.
                            SharedPreferencesManager.setInfo("zym"+bean.getUsers().get(i).getId()+SharedPreferencesManager.USERINFO_HEAD_IMG, bean.getUsers().get(i).getHeadImgUrl());
                            SharedPreferencesManager.setInfo("zym"+bean.getUsers().get(i).getId()+SharedPreferencesManager.CONTACT_STATUS, bean.getUsers().get(i).getOnLine());
                            SharedPreferencesManager.setInfo("zym"+bean.getUsers().get(i).getId()+SharedPreferencesManager.CONTACT_INTRO, bean.getUsers().get(i).getIntroduce());
                            EaseUser user = new EaseUser("zym"+bean.getUsers().get(i).getId());
                            user.setAvatar(bean.getUsers().get(i).getHeadImgUrl());
                            user.setMemo(bean.getUsers().get(i).getNickName());
                            // In online-only mode a friend is kept only when getOnLine() is "1",
                            // but the cached values are still written for every friend. For
                            // example, with three friends and one online the map holds 1 entry and
                            // the title reads "好友(在线1)".
                            if (showOnline.equals("1")) {
                                if (bean.getUsers().get(i).getOnLine().equals("1")) {
                                    userlist.put("zym"+bean.getUsers().get(i).getId(), user);
                                }
                            } else {
                                userlist.put("zym"+bean.getUsers().get(i).getId(), user);
                            }
                            SharedPreferencesManager.setInfo("zym"+bean.getUsers().get(i).getId() + "_memo", bean.getUsers().get(i).getNickName());
                            SharedPreferencesManager.setInfo("zym"+bean.getUsers().get(i).getId() + "_memo", bean.getUsers().get(i).getNickName());
                        }
                        // The map is set before the title is computed from it and before the
                        // fragment redraws.
                        contactListFragment.setContactsMap(userlist);
                        showTitle();
                        contactListFragment.refresh();
                    }
                }
            }
            @Override
            public void onFailure(Call<HxFriendBean> call, Throwable t) {
            }
        });
    }

    private void showTitle() {
        // The title pairs the active mode with the number of entries now in userlist.
        if (showOnline.equals("1")) {
            setTitle("好友(在线" + userlist.size() + ")");
        } else {
            setTitle("好友(全部" + userlist.size() + ")");
        }
    }

    /**
     * getAllContactsFromServer blocks on the network, so it runs on a new thread. A null or empty
     * result sends no HTTP request, so the previous map and title remain.
     */
    private void init() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    //从服务器获取联系人，只获取userName
                    List<String> userList = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    //创建user对象，并保存到本地
                    if (userList != null && userList.size() > 0) {
                        httpGetHxFriendsList(userList);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载menu布局
        getMenuInflater().inflate(R.menu.contact_menu, menu);
        return true;
    }

    private void initViews(){
        // Hides the toolbar's right-hand area and sets the first title, which shows a count of 0
        // until a reply arrives.
        getToolbarRightLayout().setVisibility(View.GONE);
        showTitle();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Restores the filter saved from the menu. Unless online-only is set, the fragment's map
        // is replaced with the helper's full contact list before it refreshes.
        showOnline = SharedPreferencesManager.getInfo("showOnline");
        //非仅在线模式时显示全部联系人
        if (!showOnline.equals("1")){
            contactListFragment.showAllContact();
        }
        if (contactListFragment != null) {
            contactListFragment.refresh();
        }
    }

}
