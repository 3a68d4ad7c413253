/*
 * Shows group members in a RecyclerView, one row per member id, with a nickname, an avatar and a
 * role label worked out from the row position and an admin count. The adapter changes the member
 * list passed to its constructor in place through setData, refresh and clear, and each of these
 * redraws every row. Long presses go to a listener set from outside. Avatar taps either go to an
 * add-member listener or open a profile screen. A separate list of admin ids answers admin checks.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.common.ImageLoader;
import net.fennotia.ziyoumao.ui.Aboutlvyou.UserInfoShowActivity;
import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.utils.SmallUtil;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> data;
    private int adminCount;
    private int width;
    private String groupId;

    private OnLongItemClickListener onLongItemClickListener;
    private OnAddMemberListener onAddMemberListener;
    
    /**
     * Starts as an empty synchronized list, so an admin check made before setAdminList is called
     * answers false.
     */
    private List<String> adminList = Collections.synchronizedList(new ArrayList<>());
    private int beforeNum = 0;

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public void setOnAddMemberListener(OnAddMemberListener onAddMemberListener) {
        this.onAddMemberListener = onAddMemberListener;
    }

    public void setAdminList(List<String> adminList) {
        this.adminList = adminList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the constructor's list rather than the reference, so the caller's
     * list changes too. adminCount sets how many rows after the first one get the admin label.
     */
    public void setData(List<String> data,int adminCount) {
        this.adminCount = adminCount;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void refresh(List<String> list) {
        beforeNum = this.data.size();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    // 清理所有数据
    public void clear() {
        this.data.clear();
        this.notifyDataSetChanged();
    }

    public String getItem(int position){
        return data.get(position);
    }

    public GroupMemberAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 96.0F)) / 5;
    }

    public GroupMemberAdapter(Context context, List<String> data,String groupId) {
        this.groupId=groupId;
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        width = (SmallUtil.getScreenWidth(context) - SmallUtil.dip2px(context, 96.0F)) / 5;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_member2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHoler, int position) {
        // The shown name comes from a lookup keyed by group id and member id. The two-argument
        // constructor leaves the group id null.
        viewHoler.item_nick.setText(HxUserUtil.getGroupMemo(groupId,data.get(position)));
	    ImageLoader.headWith(context,HxUserUtil.getUserAvatar(data.get(position)),viewHoler.item_head_iv);

        // Rows are expected to be ordered owner first, then admins: with adminCount 2, position 0
        // is labelled owner, positions 1 and 2 admin, and position 3 onward blank.
        if (position == 0) {
            viewHoler.item_identity.setText("群主");
        } else if (position < adminCount+1) {
            viewHoler.item_identity.setText("管理员");
        } else {
            viewHoler.item_identity.setText("");
        }
        
        // The long press reads the position when the event fires, not when the row was bound, so
        // it still points at the right member after rows move. If no listener has been set, this
        // call fails on null.
        viewHoler.item_root_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongItemClickListener.onLongItemEvent(viewHoler.getAdapterPosition(), data.get(viewHoler.getAdapterPosition()));
                return true;
            }
        });
        
		viewHoler.item_head_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time picks the action. A position equal to the
				// list size goes to the add-member listener. Any other position opens the profile
				// screen with the member id minus its first three characters, so ab_42 is passed
				// as 42.
				if(position == data.size()){
				    // 添加群成员
                    onAddMemberListener.onAddEvent();
                } else {
                    // 点击头像跳转到个人信息界面
                    context.startActivity(new Intent(context, UserInfoShowActivity.class).
                            putExtra("travelId", data.get(position).substring(3, data.get(position).length())));
                }
			}
		});
    }

    /**
     * 判断当前用户是否为管理成员
     */
    boolean isCurrentAdmin(String userId) {
        if (adminList == null || adminList.size() < 1) {
            return false;
        }
        // Iterating a synchronized list needs its lock held for the whole loop. The lock is the
        // current list object, so a list set through setAdminList is locked on itself.
        synchronized (adminList) {
            for (String admin : adminList) {
                // userId must not be null, since equals is called on it.
                if (userId.equals(admin)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_head_iv)
        ImageView item_head_iv;
        @BindView(R.id.item_root_ll)
        LinearLayout item_root_ll;
        @BindView(R.id.item_nick)
        TextView item_nick;
        @BindView(R.id.item_identity)
        TextView item_identity;
        @BindView(R.id.item_sign_iv)
        ImageView item_sign_iv;

        public MyViewHolder(View convertView) {
            super(convertView);
            // Fills the annotated fields from the row view through the generated binding class,
            // which must exist for this holder.
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Gets the row's current adapter position and the member id at that position.
     */
    public interface OnLongItemClickListener {
        void onLongItemEvent(int position, String userId);
    }

    public interface OnAddMemberListener {
        void onAddEvent();
    }
}
