/*
 * Shows hotel comments in a RecyclerView, one item_hotel_comment row per CommentItemBean, with the
 * merchant reply shown when one exists. The adapter owns its list: each constructor creates a new
 * ArrayList, and it changes only through setData, refresh, clear and replace. Each of these
 * redraws the whole list with notifyDataSetChanged. onBindViewHolder fills a holder whose view
 * fields were bound in MyViewHolder's constructor. It sends taps on the reply controls to
 * OnReplyListener, so that listener must be set before a control is tapped. Manage mode, chosen at
 * construction, decides whether the reply controls appear.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.model.HotelManageCommentBean;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;

public class HotelCommentAdapter extends RecyclerView.Adapter<HotelCommentAdapter.MyViewHolder> {

    private Context context;

    /**
     * Internal list. setData and refresh copy the caller's elements into it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<HotelManageCommentBean.CommentItemBean> data;

    private OnReplyListener onReplyListener;

    /**
     * When true, the edit link shows on every row and the reply button shows on rows without a
     * reply. When false, both stay hidden.
     */
    private boolean isManage = false;


    /**
     * Leaves isManage false, so no reply controls are shown.
     */
    public HotelCommentAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;

    public HotelCommentAdapter(Context context, boolean isManage) {
        this.isManage = isManage;
        this.context = context;
        data = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * Replaces all rows. Passing null makes addAll throw after the list has already been cleared.
     */
    public void setData(List<HotelManageCommentBean.CommentItemBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the existing ones without clearing, as used for loading more pages.
     */
    public void refresh(List<HotelManageCommentBean.CommentItemBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        this.data.clear();
        notifyDataSetChanged();
    }


    /**
     * Removing and then adding at the same index keeps the size and the other items' positions
     * unchanged. position must be between 0 and size-1, or remove throws
     * IndexOutOfBoundsException.
     */
    public void replace(HotelManageCommentBean.CommentItemBean bean, int position) {
        data.remove(position);
        data.add(position, bean);
        notifyDataSetChanged();
    }

    public HotelManageCommentBean.CommentItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hotel_comment, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHoler, int position) {
        final HotelManageCommentBean.CommentItemBean item = getItem(position);
        ImageLoader.headWith(context, item.getHeadImgUrl(), viewHoler.item_head_iv);
        viewHoler.item_user_name.setText(item.getNickName());
        // The star count arrives as a string. A value that is not an integer throws
        // NumberFormatException while binding.
        viewHoler.ratingBar.setCountSelected(Integer.parseInt(item.getStar()));
        viewHoler.item_time.setText(item.getCommentTime());
        viewHoler.item_in_time.setText("入住时间：" + item.getInDate());
        viewHoler.item_hotel_name.setText(item.getRoomName());
        viewHoler.item_comment_content.setText(item.getComment());
        // Tapping the avatar opens UserInfoShowActivity and passes the commenter's user id under
        // the "travelId" extra.
        viewHoler.item_head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserInfoShowActivity.class).putExtra("travelId", item.getUserId()));
            }
        });

        // Only the exact string "1" counts as replied. Any other value takes the unreplied branch.
        if (item.getIsReply().equals("1")) {
            viewHoler.item_reply_rl.setVisibility(View.VISIBLE);
            viewHoler.item_reply_btn.setVisibility(View.GONE);
            String str = "商家 (" + item.getReplyUserName() + ") 回复：" + item.getReplyComment();
            // 使用了SpannableStringBuilder，好处是可以设置不同的文本颜色
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            // The span starts at the total length minus the reply length, so only the reply text
            // after the prefix is recolored. Example: name "A" and reply "ok" give a 12-character
            // string, so the span covers indexes 10 to 12, which is "ok".
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_text_3)),
                    str.length() - item.getReplyComment().length(),
                    str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHoler.item_reply_content.setText(spannableStringBuilder);
            viewHoler.item_reply_time.setText("回复时间：" + item.getReplyTime());
        } else {
            // Holders are reused, so both branches set visibility explicitly. Otherwise a recycled
            // row would keep the previous row's button state.
            if(isManage){
                viewHoler.item_reply_btn.setVisibility(View.VISIBLE);
            }else {
                viewHoler.item_reply_btn.setVisibility(View.GONE);
            }
            viewHoler.item_reply_rl.setVisibility(View.GONE);
        }

        // The edit link depends only on manage mode, not on whether a reply exists.
        if (isManage) {
            viewHoler.item_reply_edit.setVisibility(View.VISIBLE);
        } else {
            viewHoler.item_reply_edit.setVisibility(View.GONE);
        }

        // Edit passes the current reply text so the listener can start from it. The reply button
        // below passes an empty string for a new reply.
        viewHoler.item_reply_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyListener.OnReplyEvent(item.getCommentId(), item.getReplyComment());
            }
        });
        viewHoler.item_reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyListener.OnReplyEvent(item.getCommentId(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head_iv)
        ImageView item_head_iv;
        @BindView(R.id.item_user_name)
        TextView item_user_name;
        @BindView(R.id.ratingBar)
        XLHRatingBar ratingBar;
        @BindView(R.id.item_time)
        TextView item_time;
        @BindView(R.id.item_in_time)
        TextView item_in_time;
        @BindView(R.id.item_hotel_name)
        TextView item_hotel_name;
        @BindView(R.id.item_reply_btn)
        Button item_reply_btn;
        @BindView(R.id.item_reply_rl)
        RelativeLayout item_reply_rl;
        @BindView(R.id.item_reply_content)
        TextView item_reply_content;
        @BindView(R.id.item_reply_time)
        TextView item_reply_time;
        @BindView(R.id.item_reply_edit)
        TextView item_reply_edit;
        @BindView(R.id.item_comment_content)
        TextView item_comment_content;

        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Receives the comment id and the reply text to start from. The text is empty when the reply
     * button was tapped.
     */
    public interface OnReplyListener {
        void OnReplyEvent(String commentId, String reply);
    }
}
