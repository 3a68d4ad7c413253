/*
 * Builds each group row in code rather than inflating it. A row is a horizontal LinearLayout
 * holding a 40dp avatar and a name text that fills the rest of the width. The first bind of a row
 * builds these views and keeps them in a ViewHolder tag, and recycled rows reuse them. Every bind
 * sets the group name and asks HxUserUtil to load the avatar by group id.
 */
package net.fennotia.ziyoumao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;

import java.util.List;

import net.fennotia.ziyoumao.utils.HxUserUtil;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Rows of the joined chat groups: the stored group avatar and the group name. The rows are built
 * in code, so the resource argument is passed on to ArrayAdapter but never inflated.
 */
public class GroupAdapter extends ArrayAdapter<EMGroup> {
    /**
     * Used both to build the row views and to load the avatar.
     */
    private Context context;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        super(context, res, groups);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so one is built; otherwise the
        // holder stored in its tag is reused.
        if (convertView == null) {
            int padding = CommonUtils.dip2px(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            // The row goes straight into a list view, so it takes AbsListView layout params.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            viewHolder = new ViewHolder();
            viewHolder.avatar = new ImageView(context);
            int size = CommonUtils.dip2px(context, 40);
            row.addView(viewHolder.avatar, new LinearLayout.LayoutParams(size, size));

            viewHolder.name = new TextView(context);
            viewHolder.name.setTextSize(16);
            viewHolder.name.setTextColor(Color.parseColor("#333333"));
            // A width of 0 with weight 1 lets the name take all the space left beside the avatar
            // and its margin.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            nameParams.leftMargin = padding;
            row.addView(viewHolder.name, nameParams);

            convertView = row;
            // Keeping the holder in the tag lets recycled rows skip the findViewById-free build
            // and just rebind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EMGroup group = getItem(position);
        viewHolder.name.setText(group.getGroupName());
        // Called on every bind, recycled rows included, so the avatar is requested for the group
        // now shown in the row.
        HxUserUtil.setGroupAvatar(context, group.getGroupId(), viewHolder.avatar);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
    }
}
