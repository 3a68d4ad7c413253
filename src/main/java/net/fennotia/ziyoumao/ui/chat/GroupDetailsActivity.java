/*
 * Shows a chat group's details and lets members and the owner change them, combining the locally
 * known chat group (EMClient) with the app server's record. onCreate builds the member grid, wires
 * the exit and dissolve buttons and the top switch, then calls showGroup and starts the server
 * requests. The chat group's name, intro and members are shown by showGroup, which onResume
 * repeats. The server calls fill in the picture, notice, my group card and join permission. Edits
 * go through EditActivity and come back in onActivityResult. Leaving or dissolving ends in
 * quitGroup, which runs the blocking chat call on a worker thread.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.GroupMemberAdapter;
import net.fennotia.ziyoumao.callback.UpdateChatCallBack;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.event.SearchMsgEvent;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.GroupDetailBean;
import net.fennotia.ziyoumao.model.GroupMemoBean;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.CommonButton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of a chat group, opened from a group chat with extra "groupId": picture, intro,
 * members, notice, my group card, files, top mark, join permission; the owner edits and
 * dissolves the group, a member leaves it. Leaving or dissolving returns RESULT_OK, which closes
 * the chat behind.
 */
public class GroupDetailsActivity extends AppCompatActivity {
    /**
     * Request codes let onActivityResult tell which EditActivity result it got: the group notice
     * or my group card.
     */
    private static final int REQUEST_NOTICE = 1;
    private static final int REQUEST_CARD = 2;
    /** Members shown before the member row is tapped: one row of the grid. */
    private static final int FIRST_MEMBERS = 5;

    LinearLayout more_ll;
    CommonButton exitBtn;
    CommonButton deleteBtn;
    ViewGroup viewgroup_ll;
    TextView group_card;
    AppBarLayout app_bar;
    ImageView group_bg_iv;
    TextView group_intro;
    TextView group_notice;
    LinearLayout group_notice_ll;
    LinearLayout include_arrow_ll;
    RelativeLayout rl_switch_publish;
    EaseSwitchButton switch_publish_btn;
    Toolbar mToolbar;
    ObservableScrollView mScrollView;
    TextView group_membear_count;

    /**
     * Read once from the intent extra "groupId"; every chat and server call, and the
     * SharedPreferences keys, are built on it.
     */
    private String groupId;
    private String me;
    /**
     * Null when the chat client does not know this group; showGroup and showButtons then fall
     * back, and the server reply fills in the title, intro and count.
     */
    private EMGroup group;
    private GroupDetailBean detail;
    /**
     * Starts true only if the chat group's owner is me, and httpGetGroupDetails can later turn it
     * on when the server reports isManager "1"; nothing here turns it off.
     */
    private boolean isManager;
    /**
     * Toggled by tapping the member row; false shows only the first FIRST_MEMBERS members.
     */
    private boolean showAllMembers;
    /**
     * Refilled by showGroup from the chat group's member list; onCreate copies it for the nick
     * request, so showGroup must run first.
     */
    private final List<String> members = new ArrayList<String>();
    private GroupMemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        groupId = getIntent().getStringExtra("groupId");
        me = EMClient.getInstance().getCurrentUser();
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        // If the group is unknown locally this stays false until the server says otherwise, which
        // hides the owner's controls at first.
        isManager = group != null && group.getOwner().equals(me);

        // The grid is built in code and added to viewgroup_ll, with FIRST_MEMBERS columns, so the
        // collapsed view is exactly one row.
        RecyclerView memberView = new RecyclerView(this);
        memberView.setLayoutManager(new GridLayoutManager(this, FIRST_MEMBERS));
        // With nested scrolling off, the outer scroll view does the scrolling, not the grid.
        memberView.setNestedScrollingEnabled(false);
        memberAdapter = new GroupMemberAdapter(this, new ArrayList<String>(), groupId);
        // A long press on a member opens that user's info page with the member id as "userName".
        memberAdapter.setOnLongItemClickListener(new GroupMemberAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemEvent(int position, String userId) {
                startActivity(new Intent(GroupDetailsActivity.this, ChatUserInfoActivity.class).putExtra("userName", userId));
            }
        });
        memberView.setAdapter(memberAdapter);
        viewgroup_ll.addView(memberView);

        // Both buttons ask through confirm first. Leaving goes straight to the chat group, while
        // dissolving first asks the app server through httpDeleteGroup.
        exitBtn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定退出该群聊？", new Runnable() {
                    @Override
                    public void run() {
                        quitGroup(false, "退出群聊失败：");
                    }
                });
            }
        });
        deleteBtn.setBtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定解散该群聊？", new Runnable() {
                    @Override
                    public void run() {
                        httpDeleteGroup();
                    }
                });
            }
        });

        // The top switch starts from the set of topped conversations that ConversationListFragment
        // keeps.
        if (ConversationListFragment.getTops().contains(groupId)) {
            switch_publish_btn.openSwitch();
        } else {
            switch_publish_btn.closeSwitch();
        }
        // Order matters: showGroup fills members before the nick request below copies it.
        showGroup();
        httpGetGroupDetails();
        httpGetGroupCard();
        // The member grid shows each member's group card, else his nick: fetch the nicks.
        SmallUtil.updateChatUserInfo(this, new ArrayList<String>(members), new UpdateChatCallBack() {
            @Override
            public void updateEvent(Object object) {
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from editing the group: the chat group holds the new name and intro.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        showGroup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** What the chat group itself knows: name, intro, members (owner first). */
    private void showGroup() {
        // Without a local chat group only the id can be shown; httpGetGroupDetails replaces the
        // title when its reply arrives.
        if (group == null) {
            setTitle(groupId);
            return;
        }
        setTitle(group.getGroupName());
        group_intro.setText(group.getDescription());
        members.clear();
        members.addAll(group.getMembers());
        // The count is shown as the member number followed by "人", for example "12人".
        group_membear_count.setText(members.size() + "人");
        // Example: with 12 members collapsed, the grid gets the first 5; after a tap it gets all
        // 12; with 3 members it gets all 3 either way.
        memberAdapter.setData(showAllMembers || members.size() <= FIRST_MEMBERS
                ? members : members.subList(0, FIRST_MEMBERS), 0);
        showButtons();
    }

    private void showButtons() {
        // Owner is decided from the chat group alone. So a server-reported manager who is not the
        // owner sees the arrow row through isManager, but not the dissolve button.
        boolean owner = group != null && group.getOwner().equals(me);
        exitBtn.setVisibility(group != null && !owner ? View.VISIBLE : View.GONE);
        deleteBtn.setVisibility(owner ? View.VISIBLE : View.GONE);
        include_arrow_ll.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    private void httpGetGroupDetails() {
        // Status "1" fills the page, "-1" sends the user to log in again, and any other status or
        // a network failure leaves the page as it is.
        Call<GroupDetailBean> call = Http.getHttpService().GetGroupDetails(groupId, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<GroupDetailBean>() {
            @Override
            public void onResponse(Call<GroupDetailBean> call, Response<GroupDetailBean> response) {
                GroupDetailBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    detail = bean;
                    // The flag can only be raised here, so an owner stays a manager whatever the
                    // server says.
                    isManager = isManager || "1".equals(bean.getIsManager());
                    // The server's name, intro and count are used only when there is no local chat
                    // group; otherwise showGroup's values win.
                    if (group == null) {
                        setTitle(bean.getGroupName());
                        group_intro.setText(bean.getGroupMemo());
                        group_membear_count.setText(bean.getGroupMemberCount() + "人");
                    }
                    group_notice.setText(bean.getGroupNotice());
                    if (!TextUtils.isEmpty(bean.getGroupPhoto())) {
                        ImageLoader.bgWith(GroupDetailsActivity.this, bean.getGroupPhoto(), group_bg_iv);
                        // The photo URL is kept under groupId + groupHead, the key the edit page
                        // is opened with (the more_ll case) and the key GroupPickContactsActivity
                        // writes on creation.
                        SharedPreferencesManager.setInfo(groupId + SharedPreferencesManager.groupHead, bean.getGroupPhoto());
                    }
                    // Rerun so the arrow row appears once the server has made me a manager.
                    showButtons();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(GroupDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<GroupDetailBean> call, Throwable t) {
            }
        });
    }

    /** My card in this group: the reply's message holds it. */
    private void httpGetGroupCard() {
        Call<GroupMemoBean> call = Http.getHttpService().GetGroupUserPhotoInfo(groupId, CatUtils.getId(), me, CatUtils.getToken());
        call.enqueue(new Callback<GroupMemoBean>() {
            @Override
            public void onResponse(Call<GroupMemoBean> call, Response<GroupMemoBean> response) {
                GroupMemoBean bean = response.body();
                if (bean != null && "1".equals(bean.get_Status())) {
                    group_card.setText(bean.get_Message());
                    // Stored under groupId + me + GROUP_CARD, the same key httpMergeGroupUserMemo
                    // writes after an edit.
                    SharedPreferencesManager.setInfo(groupId + me + SharedPreferencesManager.GROUP_CARD, bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<GroupMemoBean> call, Throwable t) {
            }
        });
    }

    public void Onclick(View view) {
        // Dispatches on the id of the tapped view. Ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.group_member_ll:
                // Flips between one row and all members. showGroup rebuilds the grid data from the
                // chat group.
                showAllMembers = !showAllMembers;
                showGroup();
                break;
            case R.id.group_notice_ll:
                // Only managers can edit the notice; for others the tap does nothing.
                if (isManager) {
                    startActivityForResult(new Intent(this, EditActivity.class)
                            .putExtra("data", group_notice.getText().toString()), REQUEST_NOTICE);
                }
                break;
            case R.id.group_card_rl:
                // Every member can edit his own card. The current text goes to EditActivity as
                // "data", and the edited text comes back under the same extra.
                startActivityForResult(new Intent(this, EditActivity.class)
                        .putExtra("data", group_card.getText().toString()), REQUEST_CARD);
                break;
            case R.id.group_file_rl:
                startActivity(new Intent(this, GroupFileActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("isAdmin", isManager));
                break;
            case R.id.search_chat_content_rl:
                // The false argument forbids empty input, so the callback always gets some text.
                // The search text is posted on the EventBus, and this page closes back to the
                // chat.
                new MaterialDialog.Builder(this)
                        .title("查找聊天内容")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .positiveText(R.string.common_confirm)
                        .negativeText(R.string.common_cancel)
                        .input("搜索", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                EventBus.getDefault().post(new SearchMsgEvent(input.toString()));
                                finish();
                            }
                        })
                        .show();
                break;
            case R.id.group_qrcode_rl:
                // The text CatUtils.scan reads back from a scanned group code.
                new AlertDialog.Builder(this)
                        .setTitle("群二维码")
                        .setMessage("{\"Type\":\"Group\",\"Content\":\"" + groupId + "\"}")
                        .setPositiveButton(R.string.common_confirm, null)
                        .show();
                break;
            case R.id.group_menu_ll01:
                if (isManager) {
                    choosePower();
                } else {
                    Toast.makeText(this, "只有群主可以设置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_ll:
                // Editing the group needs the local chat group as well, because its name and intro
                // are the values passed to MakeChatGroupActivity.
                if (isManager && group != null) {
                    startActivity(new Intent(this, MakeChatGroupActivity.class)
                            .putExtra("flag", 1)
                            .putExtra("groupId", groupId)
                            .putExtra("group_name", group.getGroupName())
                            .putExtra("group_desc", group.getDescription())
                            .putExtra("group_img", SharedPreferencesManager.getInfo(groupId + SharedPreferencesManager.groupHead)));
                } else {
                    Toast.makeText(this, "只有群主可以修改群资料", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_switch_publish:
                // The wanted state is the opposite of the switch. The switch itself moves only
                // when httpSetTop runs the callback.
                final boolean top = !switch_publish_btn.isSwitchOpen();
                ConversationListFragment.httpSetTop(this, groupId, top, new Runnable() {
                    @Override
                    public void run() {
                        if (top) {
                            switch_publish_btn.openSwitch();
                        } else {
                            switch_publish_btn.closeSwitch();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** Power "0": anyone may join; "1": joining needs the owner's consent. */
    private void choosePower() {
        // Preselects the second item when the server's groupJoin is "1", and the first item
        // otherwise.
        int checked = detail != null && "1".equals(detail.getGroupJoin()) ? 1 : 0;
        new AlertDialog.Builder(this)
                .setTitle("加群权限")
                .setSingleChoiceItems(new String[]{"允许任何人加入", "需要群主验证"}, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The tapped index becomes the power string, so item 0 sends "0" and item
                        // 1 sends "1", matching the values described above.
                        httpMergeGroupJoinPower(String.valueOf(which));
                    }
                })
                .show();
    }

    private void httpMergeGroupJoinPower(final String power) {
        Call<JsonBean> call = Http.getHttpService().MergeGroupJoinPower(groupId, power, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Keeping detail in step makes the dialog preselect the new choice when it is
                    // opened again.
                    if (detail != null) {
                        detail.setGroupJoin(power);
                    }
                    Toast.makeText(GroupDetailsActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(GroupDetailsActivity.this);
                } else {
                    Toast.makeText(GroupDetailsActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(GroupDetailsActivity.this, "设置失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the text that EditActivity returns under "data" is used; which server call receives
        // it depends on the request code.
        String text = data.getStringExtra("data");
        if (requestCode == REQUEST_NOTICE) {
            httpMergeGroupNotice(text);
        } else if (requestCode == REQUEST_CARD) {
            httpMergeGroupUserMemo(text);
        }
    }

    private void httpMergeGroupNotice(final String notice) {
        Call<JsonBean> call = Http.getHttpService().MergeGroupNotice(groupId, notice);
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The notice on screen changes only after the server accepts it, so a failure
                    // leaves the old text.
                    group_notice.setText(notice);
                    // Stored as seen, so my own chat does not show it as new.
                    SharedPreferencesManager.setInfo(groupId + SharedPreferencesManager.GROUP_NOTICE, notice);
                } else {
                    Toast.makeText(GroupDetailsActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(GroupDetailsActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void httpMergeGroupUserMemo(final String memo) {
        Call<JsonBean> call = Http.getHttpService().MergeGroupUserMemo(groupId, CatUtils.getId(), memo);
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // The card on screen and the stored card both change only after the server
                    // accepts the new text.
                    group_card.setText(memo);
                    SharedPreferencesManager.setInfo(groupId + me + SharedPreferencesManager.GROUP_CARD, memo);
                } else {
                    Toast.makeText(GroupDetailsActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(GroupDetailsActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The action runs only on the confirm button; the cancel button just closes the dialog.
     */
    private void confirm(String message, final Runnable action) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /** The app server drops the group first, then the chat group is dissolved. */
    private void httpDeleteGroup() {
        Call<JsonBean> call = Http.getHttpService().DeleteGroup(groupId, "" + System.currentTimeMillis());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    // Only after the server has dropped the group is the chat group destroyed. A
                    // server refusal or network failure leaves both as they were.
                    quitGroup(true, "解散群聊失败：");
                } else {
                    Toast.makeText(GroupDetailsActivity.this, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                Toast.makeText(GroupDetailsActivity.this, "解散群聊失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Leaves (or, destroy true, dissolves) the chat group and closes with RESULT_OK; a failure is
     * shown after the given text. The chat calls block, so they run off the UI thread.
     */
    private void quitGroup(final boolean destroy, final String failure) {
        // Example: if leaving fails, the toast reads "退出群聊失败：" followed by the exception's
        // description. On success the page closes with RESULT_OK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (destroy) {
                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                    } else {
                        EMClient.getInstance().groupManager().leaveGroup(groupId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GroupDetailsActivity.this, failure + e.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
