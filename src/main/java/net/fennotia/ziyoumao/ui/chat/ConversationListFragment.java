package net.fennotia.ziyoumao.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fennotia.ziyoumao.base.BaseApplication;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.utils.ListDataSave;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The message tab's conversation list: the conversations set on top (ids kept under "chat_top" in
 * the "chat" list store) come first, then the others, newest first. Rows show avatar, name, last
 * message, time and unread count; a long press offers top/untop and deleting.
 */
public class ConversationListFragment extends EaseConversationListFragment {
    private BaseAdapter rowAdapter;

    @Override
    protected void setUpView() {
        super.setUpView();
        rowAdapter = new RowAdapter();
        conversationListView.setAdapter(rowAdapter);
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showMenu((EMConversation) conversationListView.getItemAtPosition(position));
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        super.refresh();
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    /** The base order (newest first) with the top conversations moved ahead. */
    @Override
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> all = super.loadConversationList();
        List<String> tops = getTops();
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : all) {
            if (tops.contains(conversation.conversationId())) {
                list.add(conversation);
            }
        }
        for (EMConversation conversation : all) {
            if (!tops.contains(conversation.conversationId())) {
                list.add(conversation);
            }
        }
        return list;
    }

    /** Ids of the conversations set on top, as GetConversationTop cached them. */
    static List<String> getTops() {
        List<String> tops = new ListDataSave(BaseApplication.getInstance(), "chat").getDataList("chat_top");
        return tops == null ? new ArrayList<String>() : new ArrayList<String>(tops);
    }

    /**
     * Sets (top true) or clears the top mark of a conversation on the server; on success the
     * cached list changes too and done runs. Type "1" sets, "0" clears.
     */
    static void httpSetTop(final Context context, final String conversationId, final boolean top, final Runnable done) {
        Call<JsonBean> call = Http.getHttpService().SetConversationTop(CatUtils.getId(), conversationId, top ? "1" : "0");
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean == null || bean.get_Status() == null) {
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    List<String> tops = getTops();
                    tops.remove(conversationId);
                    if (top) {
                        tops.add(conversationId);
                    }
                    new ListDataSave(BaseApplication.getInstance(), "chat").setDataList("chat_top", tops);
                    done.run();
                } else {
                    Toast.makeText(context, bean.get_Message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
            }
        });
    }

    private void showMenu(final EMConversation conversation) {
        final boolean isTop = getTops().contains(conversation.conversationId());
        new AlertDialog.Builder(getContext())
                .setItems(isTop ? Constant.conversationCancelTop : Constant.conversationTop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            httpSetTop(getContext(), conversation.conversationId(), !isTop, new Runnable() {
                                @Override
                                public void run() {
                                    refresh();
                                }
                            });
                        } else {
                            // 1 keeps the messages, 2 deletes them too.
                            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), which == 2);
                            refresh();
                        }
                    }
                })
                .show();
    }

    /** The group's name (else its id), or the user's display name. ChatFragment titles with it too. */
    static String shownName(String id, boolean isGroup) {
        if (isGroup) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            return group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : id;
        }
        return EaseUserUtils.getDisplayName(id);
    }

    private static class RowViews {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView message;
        TextView unread;
    }

    private class RowAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public Object getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            RowViews views;
            if (convertView == null) {
                int pad = dp(context, 12);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                views = new RowViews();
                views.avatar = new ImageView(context);
                row.addView(views.avatar, new LinearLayout.LayoutParams(dp(context, 44), dp(context, 44)));

                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, pad, 0);
                LinearLayout top = new LinearLayout(context);
                top.setOrientation(LinearLayout.HORIZONTAL);
                views.name = new TextView(context);
                views.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                views.name.setTypeface(Typeface.DEFAULT_BOLD);
                views.name.setSingleLine(true);
                views.time = new TextView(context);
                views.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                top.addView(views.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                top.addView(views.time);
                views.message = new TextView(context);
                views.message.setSingleLine(true);
                texts.addView(top);
                texts.addView(views.message);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                views.unread = new TextView(context);
                views.unread.setTextColor(Color.WHITE);
                views.unread.setBackgroundColor(Color.RED);
                views.unread.setPadding(dp(context, 6), 0, dp(context, 6), 0);
                row.addView(views.unread);
                row.setTag(views);
                convertView = row;
            } else {
                views = (RowViews) convertView.getTag();
            }
            EMConversation conversation = conversationList.get(position);
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EaseChatUtils.setGroupAvatar(context, conversation.conversationId(), views.avatar);
            } else {
                HxUserUtil.setUserAvatar(context, conversation.conversationId(), views.avatar);
            }
            views.name.setText(shownName(conversation.conversationId(),
                    conversation.getType() == EMConversation.EMConversationType.GroupChat));
            EMMessage last = conversation.getLastMessage();
            views.message.setText(last != null && last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            views.time.setText(last != null ? format.format(new Date(last.getMsgTime())) : "");
            int unread = conversation.getUnreadMsgCount();
            views.unread.setText(String.valueOf(unread));
            views.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            convertView.setBackgroundColor(getTops().contains(conversation.conversationId())
                    ? Color.parseColor("#F2F2F2") : Color.WHITE);
            return convertView;
        }
    }
}
