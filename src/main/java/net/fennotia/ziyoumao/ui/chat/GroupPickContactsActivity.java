/*
 * Creates a chat group from contacts picked in a multiple-choice list. The list first shows the
 * cached contact ids' names, then replaces them with the server's contact list, and names are
 * refreshed once nicks arrive. Tapping "完成" starts a chain: upload the avatar, create the chat
 * group on a worker thread with the picked members, then save the group on the app server. Each
 * failure branch in the chain dismisses the progress dialog, and only full success closes the
 * page.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.callback.UpdateChatCallBack;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of creating a group (after MakeChatGroupActivity, which passes "group_name",
 * "group_desc" and the local avatar "group_img"): picks contacts, then uploads the avatar,
 * creates the chat group with the picked members and saves the group on the app server.
 */
public class GroupPickContactsActivity extends ToolBarActivity {
    private ListView listView;
    /**
     * Parallel lists: position i of the list view, of usernames and of names all refer to the same
     * contact.
     */
    private final List<String> usernames = new ArrayList<String>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private VProgressDialog vProgressDialog;

    private String groupName;
    private String groupDesc;
    private String groupImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_pick_contacts);
        groupName = getIntent().getStringExtra("group_name");
        groupDesc = getIntent().getStringExtra("group_desc");
        groupImg = getIntent().getStringExtra("group_img");
        vProgressDialog = new VProgressDialog(this);

        setTitle("选择群成员");
        setToolBarRightText("完成");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up across the whole upload, create and save chain;
                // httpMergeGroup or a failure branch dismisses it.
                vProgressDialog.showProgressDlg(R.string.common_loading);
                httpUploadGroupImage();
            }
        });

        listView = (ListView) findViewById(R.id.pick_contacts_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);

        // Cached contacts are shown at once; the server's list replaces them when it arrives.
        showContacts(new ArrayList<String>(DemoHelper.getInstance().getContactList().keySet()));
        DemoHelper.getInstance().asyncFetchContactsFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(final List<String> value) {
                // The list and adapter are touched only on the UI thread, so the server result is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContacts(value);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    /** Shows the names known so far, then asks the app server for the contacts' nicks. */
    private void showContacts(List<String> contacts) {
        // Choices are cleared because positions would otherwise point at other contacts. For
        // example, if position 2 was checked and the new list reorders contacts, the old check
        // would land on someone else.
        listView.clearChoices();
        usernames.clear();
        usernames.addAll(contacts);
        showNames();
        // With no contacts there are no nicks to ask for.
        if (!usernames.isEmpty()) {
            SmallUtil.updateChatUserInfo(this, new ArrayList<String>(usernames), new UpdateChatCallBack() {
                @Override
                public void updateEvent(Object object) {
                    showNames();
                }
            });
        }
    }

    private void showNames() {
        names.clear();
        for (String username : usernames) {
            // Each row shows HxUserUtil.getEaseUserMemo for the username at the same index, which
            // keeps names aligned with usernames.
            names.add(HxUserUtil.getEaseUserMemo(this, username));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps checked positions back to usernames. Example: with [a, b, c] and positions 0 and 2
     * checked, the result is [a, c]; with nothing checked, it is an empty array.
     */
    private String[] pickedMembers() {
        List<String> members = new ArrayList<String>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < usernames.size(); i++) {
            if (checked != null && checked.get(i)) {
                members.add(usernames.get(i));
            }
        }
        return members.toArray(new String[members.size()]);
    }

    /** The avatar goes up first; its URL is what the app server keeps for the group. */
    private void httpUploadGroupImage() {
        // The compressed file is deleted once the upload answers, whether it succeeded or failed.
        final File file = Instance.compress(groupImg);
        Call<JsonBean> call = Http.getHttpService().UploadTravelImage(CatUtils.getHttpDescription(), CatUtils.getHttpBody(file), CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                file.delete();
                if (bean == null || bean.get_Status() == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // On status "1" the reply's message holds the avatar URL, which is carried
                    // through createGroup to httpMergeGroup.
                    createGroup(bean.get_Message());
                } else if (bean.get_Status().equals("-1")) {
                    vProgressDialog.dismissProgressDlg();
                    SmallUtil.reLogin(GroupPickContactsActivity.this);
                } else {
                    vProgressDialog.dismissProgressDlg();
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                file.delete();
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /** createGroup blocks, so it runs off the UI thread. */
    private void createGroup(final String headUrl) {
        // The picked members are read on the UI thread before the worker thread starts, because
        // the list view must not be touched from it.
        final String[] members = pickedMembers();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupOptions option = new EMGroupOptions();
                    // PrivateMemberCanInvite makes a private group whose members may invite
                    // others.
                    option.style = EMGroupManager.EMGroupStyle.PrivateMemberCanInvite;
                    final EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, groupDesc, members, "", option);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The new chat group's id is the key under which the app server and
                            // SharedPreferences record this group.
                            httpMergeGroup(group.getGroupId(), headUrl);
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vProgressDialog.dismissProgressDlg();
                            Alert("创建群组失败：" + e.getDescription());
                        }
                    });
                }
            }
        }).start();
    }

    private void httpMergeGroup(final String groupId, final String headUrl) {
        Call<JsonBean> call = Http.getHttpService().MergeGroup(groupId, groupName, headUrl, groupDesc, CatUtils.getId(), "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                vProgressDialog.dismissProgressDlg();
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The avatar URL is stored under the same groupId + groupHead key that
                    // GroupDetailsActivity reads and writes.
                    SharedPreferencesManager.setInfo(groupId + SharedPreferencesManager.groupHead, headUrl);
                    Alert("群组创建成功");
                    // The page closes only on full success. On a server refusal the alert shows
                    // and the page stays open, with the chat group already created.
                    finish();
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                vProgressDialog.dismissProgressDlg();
            }
        });
    }
}
