/*
 * Renders one chat conversation from the Hyphenate SDK and sends text messages into it.
 * onCreateView reads the arguments, gets or creates the conversation, builds the views and
 * registers a message listener, which onDestroyView removes. refreshMessages is the single path
 * that copies the conversation into the shared messages list, marks it read, scrolls to the end
 * and posts a ChatMessageEvent. It runs on resume, after each send, and when a message for this
 * conversation arrives. MessageAdapter builds each row in code and places the avatar and text by
 * message direction. Title and notice may be set before the view exists; they are applied once it
 * is built.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.event.ChatMessageEvent;
import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

import org.greenrobot.eventbus.EventBus;

/**
 * One conversation, hosted by ChatActivity. Arguments: "chatType" (1 single chat, 2 group chat)
 * and "userId" (the other user's chat name, or the group id). Shows the messages, sends text
 * messages and opens the other user's info (single chat) or the group details (group chat).
 * Messages carry the sender's "nickname", "headimage" and, in groups, his group card, which the
 * message tab reads.
 */
public class ChatFragment extends Fragment {
    /** Request code ChatActivity handles: RESULT_OK (friend deleted, group left) closes the chat. */
    private static final int REQUEST_INFO = 2;

    /**
     * 2 means group chat; any other value, including 0 when no arguments are given, is treated as
     * single chat throughout.
     */
    private int chatType;
    /**
     * Holds the group id in a group chat.
     */
    private String toChatUsername;
    private EMConversation conversation;
    /**
     * Snapshot the adapter draws from; only refreshMessages refills it.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    private TextView titleView;
    private TextView noticeView;
    private ListView listView;
    private EditText inputView;
    private MessageAdapter adapter;
    /** Notice and title given before the view exists. */
    private String notice;
    private String title;

    /**
     * Receives messages for every chat, so it filters for this conversation before reloading.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // Group messages are addressed to the group id while single-chat messages come
                // from the peer, so the id compared depends on the type.
                String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                if (id != null && id.equals(toChatUsername)) {
                    refreshMessages();
                    // One refresh reloads the whole conversation, so the loop stops at the first
                    // match.
                    break;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        titleView = (TextView) view.findViewById(R.id.chat_title_tv);
        noticeView = (TextView) view.findViewById(R.id.chat_notice_tv);
        listView = (ListView) view.findViewById(R.id.chat_message_list);
        inputView = (EditText) view.findViewById(R.id.chat_input_et);

        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt("chatType");
            toChatUsername = args.getString("userId");
        }
        // The final true asks the SDK to create the conversation if none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);

        // A title given through changeTitle before the view existed wins; otherwise shownName
        // supplies one.
        if (title == null) {
            title = ConversationListFragment.shownName(toChatUsername, chatType == 2);
        }
        titleView.setText(title);
        // Applies a notice given earlier, now that noticeView exists.
        setNotice(notice);

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);

        view.findViewById(R.id.chat_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Shared by the title and the info button; results return to ChatActivity under
        // REQUEST_INFO.
        View.OnClickListener openInfo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatType == 2) {
                    getActivity().startActivityForResult(new Intent(getActivity(), GroupDetailsActivity.class)
                            .putExtra("groupId", toChatUsername), REQUEST_INFO);
                } else {
                    getActivity().startActivityForResult(new Intent(getActivity(), ChatUserInfoActivity.class)
                            .putExtra("userName", toChatUsername), REQUEST_INFO);
                }
            }
        };
        titleView.setOnClickListener(openInfo);
        view.findViewById(R.id.chat_info_tv).setOnClickListener(openInfo);
        view.findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // Input that is empty after trimming is neither sent nor cleared; otherwise the
                // untrimmed text is sent and the field emptied.
                if (!TextUtils.isEmpty(text.trim())) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });

        // Added here and removed in onDestroyView, so each created view holds one registration.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example after the info screen closes.
        refreshMessages();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    private void sendTextMessage(String content) {
        // Starts as a single-chat message to toChatUsername; a group chat switches its type below
        // before sending.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        String me = EMClient.getInstance().getCurrentUser();
        // The sender's nickname and avatar travel with every message for receivers to display.
        message.setAttribute("nickname", SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_NICK_NAME));
        message.setAttribute("headimage", SharedPreferencesManager.getInfo(SharedPreferencesManager.USERINFO_HEAD_IMG));
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            // The group card is read under the key group id + own user name + GROUP_CARD.
            message.setAttribute(SharedPreferencesManager.GROUP_CARD,
                    SharedPreferencesManager.getInfo(toChatUsername + me + SharedPreferencesManager.GROUP_CARD));
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshes straight after sendMessage so the new message appears at once.
        refreshMessages();
    }

    /** Reloads the messages, marks them read and tells the conversation list. */
    private void refreshMessages() {
        // Before onCreateView there is no conversation or adapter, so calls made then do nothing.
        if (conversation == null || adapter == null) {
            return;
        }
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        // Messages are marked read before the event is posted, so listeners see the updated unread
        // state.
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message, which is last in the list.
            listView.setSelection(messages.size() - 1);
        }
        EventBus.getDefault().post(new ChatMessageEvent(1));
    }

    /** Shows the group notice above the messages; empty hides it. */
    public void setNotice(String notice) {
        this.notice = notice;
        if (noticeView != null) {
            noticeView.setText(notice);
            noticeView.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        }
    }

    public void changeTitle(String title) {
        // The title is stored so that a value set before onCreateView survives until then.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Returns null before onCreateView has run.
     */
    public TextView getTitle() {
        return titleView;
    }

    /**
     * Holder kept as the row's tag, so recycled rows skip rebuilding their views.
     */
    private static class RowViews {
        LinearLayout row;
        ImageView avatar;
        LinearLayout texts;
        TextView name;
        TextView content;
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Month-day and 24-hour time, with no year.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because messages here carry no stable numeric key.
            return position;
        }

        /**
         * Converts dp to pixels for this screen; for example, 10 dp at density 2.0 gives 20 px.
         */
        private int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            RowViews views;
            // New rows are built entirely in code; the avatar and text column are added to the row
            // per message further down.
            if (convertView == null) {
                views = new RowViews();
                views.row = new LinearLayout(context);
                views.row.setOrientation(LinearLayout.HORIZONTAL);
                views.row.setPadding(dp(context, 10), dp(context, 6), dp(context, 10), dp(context, 6));
                views.avatar = new ImageView(context);
                views.texts = new LinearLayout(context);
                views.texts.setOrientation(LinearLayout.VERTICAL);
                views.texts.setPadding(dp(context, 8), 0, dp(context, 8), 0);
                views.name = new TextView(context);
                views.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                views.name.setTextColor(Color.GRAY);
                views.content = new TextView(context);
                views.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                views.content.setTextColor(Color.BLACK);
                views.content.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
                views.texts.addView(views.name);
                views.texts.addView(views.content);
                convertView = views.row;
                convertView.setTag(views);
            } else {
                views = (RowViews) convertView.getTag();
            }
            final EMMessage message = messages.get(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;

            // The avatar sits on the outer side: left for received messages, right for sent ones.
            views.row.removeAllViews();
            // Children are cleared and re-added on every call because a recycled row may hold the
            // other direction's order. The text column, with width 0 and weight 1, takes all width
            // beside the fixed 40 dp avatar.
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (send) {
                views.row.addView(views.texts, textParams);
                views.row.addView(views.avatar, avatarParams);
            } else {
                views.row.addView(views.avatar, avatarParams);
                views.row.addView(views.texts, textParams);
            }
            // Aligns the name line and bubble toward the avatar's side.
            views.texts.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
            views.content.setBackgroundColor(send ? Color.parseColor("#A0E75A") : Color.WHITE);

            HxUserUtil.setUserAvatar(context, message.getFrom(), views.avatar);
            // In a group chat the user screen opens without a result; in a single chat its result
            // returns under REQUEST_INFO so ChatActivity can close the chat.
            views.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatUserInfoActivity.class).putExtra("userName", message.getFrom());
                    if (chatType == 2) {
                        startActivity(intent);
                    } else {
                        getActivity().startActivityForResult(intent, REQUEST_INFO);
                    }
                }
            });

            // getMsgTime is in milliseconds, as Date expects.
            String time = format.format(new Date(message.getMsgTime()));
            // Only received group messages name their sender, using the member's group memo or
            // else the SDK display name; all other rows show only the time.
            if (!send && chatType == 2) {
                String name = HxUserUtil.getGroupMemo(toChatUsername, message.getFrom());
                if (TextUtils.isEmpty(name)) {
                    name = EaseUserUtils.getDisplayName(message.getFrom());
                }
                views.name.setText(name + "  " + time);
            } else {
                views.name.setText(time);
            }
            // A body that is not text shows an empty bubble.
            views.content.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            return convertView;
        }
    }
}
