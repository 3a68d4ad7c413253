/*
 * Adapter that shows ratings as rows with the rater's avatar, nickname, text, star level and time.
 * Items are cast to RateBean. Row views are reused through convertView, with their ViewHolder
 * stored as the view's tag, so getView inflates only when there is no view to recycle.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.bean.RateBean;

public class LayoutGuideInfoTalkAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects=new ArrayList<T>();


    public LayoutGuideInfoTalkAdapter(Context context,List<T> objects){
        this.context=context;
        this.objects=objects;
        layoutInflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is made once per inflated view; a recycled view gets every field set again
        // below, so nothing from its previous row stays.
        if (convertView==null){
            convertView =layoutInflater.inflate(R.layout.layout_guide_info_talk,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position),(ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(T object, ViewHolder holder) {
        RateBean rb=(RateBean)object;
        holder.guideInfoListName.setText(rb.nickname());
        // An empty headimgurl shows the app icon; otherwise the value is a file name appended to
        // the server upload folder. Both images are cropped round.
        if(rb.headimgurl().isEmpty()) {
            Glide.with(context).load(R.drawable.app_icon_108).transform(new GlideCircleTransform(context)).into(holder.guideInfoListIcon);
        }else {
            Glide.with(context).load("http://admin.travel-app.example/Upload/IMG/"+rb.headimgurl()).transform(new GlideCircleTransform(context)).into(holder.guideInfoListIcon);
        }
        holder.guideInfoListTalks.setText(rb.info());
        holder.guideInfoListRating.setRating(rb.star_level());
        // create_time is turned into a string and formatted by Common.Unix_timestamp2DateTime as a
        // Unix timestamp.
        holder.guideInfoListTime.setText(Common.Unix_timestamp2DateTime(String.valueOf(rb.create_time())));
    }

    protected class ViewHolder {
        private ImageView guideInfoListIcon;
        private TextView guideInfoListName;
        private TextView guideInfoListTalks;
        private RatingBar guideInfoListRating;
        private TextView guideInfoListTime;
        public ViewHolder(View view) {
            guideInfoListIcon =(ImageView)view.findViewById(R.id.guide_info_list_icon);
            guideInfoListName =(TextView)view.findViewById(R.id.guide_info_list_name);
            guideInfoListTalks =(TextView)view.findViewById(R.id.guide_info_list_talks);
            guideInfoListRating =(RatingBar)view.findViewById(R.id.ratingBar);
            guideInfoListTime =(TextView)view.findViewById(R.id.guide_info_list_time);
        }
    }
}
