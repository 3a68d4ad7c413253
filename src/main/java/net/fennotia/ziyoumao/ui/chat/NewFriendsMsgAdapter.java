/*
 * Builds each notification row in code (avatar, name, description, then a status label or accept
 * and decline buttons) and keeps the child views in the row's tag, so recycled rows are only
 * refilled. Only a friend request (BEINVITEED) or a group application (BEAPPLYED) shows the
 * buttons. A button press runs answer on a new thread. That thread calls the chat SDK, writes the
 * new status through InviteMessgeDao, then sets AGREED or REFUSED on the item on the UI thread and
 * redraws, so the buttons give way to 已同意 or 已拒绝. The context must be an Activity, since answer
 * posts back through it.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.fennotia.ziyoumao.utils.HxUserUtil;

/**
 * Rows of ChatNotificationActivity: who, what and, for a friend request or a group application
 * still open, buttons to accept or decline it. The rows are built in code (the layout resource
 * given to the constructor is not used).
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    private final Context context;
    /**
     * Made once per adapter; answer uses it from worker threads to save the new status.
     */
    private final InviteMessgeDao messgeDao;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        messgeDao = new InviteMessgeDao(context);
    }

    /**
     * Kept in the row's tag; getView reads it back instead of building a recycled row again.
     */
    private static class RowViews {
        ImageView avatar;
        TextView name;
        TextView reason;
        TextView status;
        Button agree;
        Button refuse;
    }

    /**
     * Converts density-independent pixels to pixels for this screen, dropping the fraction: at
     * density 2.0, dp(12) gives 24, and at 1.5, dp(15) gives 22.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews views;
        // A null convertView means there is no row to reuse, so the whole row is built here once
        // and later calls only refill it.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            views = new RowViews();
            views.avatar = new ImageView(context);
            row.addView(views.avatar, new LinearLayout.LayoutParams(dp(44), dp(44)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            views.name = new TextView(context);
            views.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            views.name.setTextColor(Color.BLACK);
            views.reason = new TextView(context);
            views.reason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(views.name);
            texts.addView(views.reason);
            // Width 0 with weight 1 lets the text column take all the space the avatar and the
            // label or buttons leave.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            views.status = new TextView(context);
            views.agree = new Button(context);
            views.agree.setText("同意");
            views.refuse = new Button(context);
            views.refuse.setText("拒绝");
            // Buttons inside a list row would take the row's focus otherwise.
            views.agree.setFocusable(false);
            views.refuse.setFocusable(false);
            row.addView(views.status);
            row.addView(views.agree);
            row.addView(views.refuse);
            row.setTag(views);
            convertView = row;
        } else {
            views = (RowViews) convertView.getTag();
        }

        final InviteMessage msg = getItem(position);
        HxUserUtil.setUserAvatar(context, msg.getFrom(), views.avatar);
        views.name.setText(HxUserUtil.getEaseUserMemo(context, msg.getFrom()));
        views.reason.setText(describe(msg));

        // Only an unanswered incoming friend request or group application gets buttons; every
        // other status shows the label instead.
        boolean open = msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED
                || msg.getStatus() == InviteMessage.InviteMessageStatus.BEAPPLYED;
        views.agree.setVisibility(open ? View.VISIBLE : View.GONE);
        views.refuse.setVisibility(open ? View.VISIBLE : View.GONE);
        views.status.setVisibility(open ? View.GONE : View.VISIBLE);
        views.status.setText(statusText(msg));
        // Listeners are set on every call, not at build time, because a recycled row must act on
        // the message now at this position, captured in msg.
        views.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, true);
            }
        });
        views.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, false);
            }
        });
        return convertView;
    }

    private static String describe(InviteMessage msg) {
        // The reason follows a full-width colon only when present: reason "hi" on a friend request
        // gives 请求添加你为好友：hi, and a null or empty reason adds nothing.
        String reason = TextUtils.isEmpty(msg.getReason()) ? "" : "：" + msg.getReason();
        switch (msg.getStatus()) {
            case BEINVITEED:
                return "请求添加你为好友" + reason;
            case BEAGREED:
                return "同意了你的好友请求";
            case BEREFUSED:
                return "拒绝了你的好友请求";
            case BEAPPLYED:
                return "申请加入群聊 " + msg.getGroupName() + reason;
            case GROUPINVITED:
                return "邀请你加入了群聊 " + msg.getGroupName();
            case APPLY_ACCEPTED:
                return "同意你加入群聊 " + msg.getGroupName();
            case APPLY_DECLINED:
                return "拒绝你加入群聊 " + msg.getGroupName() + reason;
            default:
                // AGREED and REFUSED keep the text of the request they answered.
                return msg.getGroupId() == null ? "请求添加你为好友" + reason
                        : "申请加入群聊 " + msg.getGroupName() + reason;
        }
    }

    /**
     * Empty for every status but AGREED and REFUSED, so a row such as BEAGREED shows a blank label
     * beside its description.
     */
    private static String statusText(InviteMessage msg) {
        switch (msg.getStatus()) {
            case AGREED:
                return "已同意";
            case REFUSED:
                return "已拒绝";
            default:
                return "";
        }
    }

    /**
     * Accepts or declines the friend request or group application off the UI thread; on success
     * the stored message gets its new status and the row changes.
     */
    private void answer(final InviteMessage msg, final boolean agree) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null group id marks a friend request, answered through the contact
                    // manager; otherwise it is an application to groupId, answered through the
                    // group manager. These calls block, hence the worker thread.
                    if (msg.getGroupId() == null) {
                        if (agree) {
                            EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                        } else {
                            EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                        }
                    } else {
                        if (agree) {
                            EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                        } else {
                            EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                        }
                    }
                    // The status is saved as its ordinal, so the order of the enum constants is
                    // part of the stored data; reordering them changes what saved rows read back
                    // as.
                    final InviteMessage.InviteMessageStatus status = agree
                            ? InviteMessage.InviteMessageStatus.AGREED : InviteMessage.InviteMessageStatus.REFUSED;
                    ContentValues values = new ContentValues();
                    values.put(InviteMessgeDao.COLUMN_NAME_STATUS, status.ordinal());
                    // Saved on the worker thread; the list item is changed only afterwards, on the
                    // UI thread, where the adapter's data and notifyDataSetChanged belong.
                    messgeDao.updateMessage(msg.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The redraw hides the buttons of this row and shows its new label.
                            msg.setStatus(status);
                            notifyDataSetChanged();
                        }
                    });
                } catch (final HyphenateException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure neither the stored nor the shown status changes, so the
                            // buttons stay and the user can try again.
                            Toast.makeText(context, "操作失败：" + e.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
