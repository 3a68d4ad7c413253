/*
 * List adapter that puts a city introduction header above one row per guide. Row 0 is a single
 * view kept in player, with a video player, text and image filled from the first entry of objects.
 * Each later row is inflated fresh from the entry one place earlier. Tapping a row opens
 * GuideInfoActivity with that guide's id and the city id set through setCity_id. Entries are
 * treated as maps of string to string. videoPlayerRelease releases the player found during the
 * last header bind, so getView must have run for row 0 first.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.GuideInfoActivity;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;

public class LayoutGuideInfoListAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    /**
     * Header view, inflated once and returned for every row 0 request, so the same video player
     * instance is kept across redraws.
     */
    private View player=null;
    /**
     * City id passed to the guide screen; stays 0 until setCity_id is called.
     */
    private int city_id = 0;
    /**
     * Player taken from the header, reassigned on each header bind and released by
     * videoPlayerRelease.
     */
    private JCVideoPlayerStandard videoView = null;
    private ImageView wv_city_introuce_video;

    /**
     * Keeps the caller's list itself, so changes to it show after notifyDataSetChanged.
     */
    public LayoutGuideInfoListAdapter(Context context, List objects,ListView listView) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }


    public void setCity_id(int id){
        this.city_id=id;
    }


    @Override
    public int getCount() {
        // One extra row for the city header: 3 guides give a count of 4.
        return objects.size()+1;
    }

    @Override
    public T getItem(int position) {
        return position < 1 ? null : objects.get(position - 1); //第一行是城市介绍
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(position==0){
            if (player==null){
                player=layoutInflater.inflate(R.layout.layout_city_info,null);
            }
            view=player;
            videoView = (JCVideoPlayerStandard) view.findViewById(R.id.videoview);
            // With an empty list the header is shown without video, text or image; otherwise the
            // fields come from objects.get(0), the same entry that row 1 shows.
            if (objects.size()>0) {
                Map<String,String> map = (Map<String, String>) objects.get(position);
                String video_url=map.get("video_url");
                TextView tv_introduce =(TextView) view.findViewById(R.id.view_introduce_text);
                ImageView img_introduce =(ImageView) view.findViewById(R.id.view_intrdouce_img);
                videoView.setUp(video_url,"");
                tv_introduce.setText(map.get("description"));
                Glide.with(context).load(map.get("img_url")).into(img_introduce);


            }
        }else {
            // Guide rows ignore convertView and inflate a new view each time, so no holder is kept
            // on the view.
            view = layoutInflater.inflate(R.layout.layout_guide_info_list, null);
            initializeViews(objects.get(position-1), new ViewHolder(view));
        }
        return view;
    }

    public void setVideoThumbnail(Bitmap bm){

    }



    /**
     * The avatar is cropped round and falls back to the app icon when headimgurl is null or empty;
     * the background falls back to a bundled image when homeimgurl is empty.
     */
    private void initializeViews(T object, final ViewHolder holder) {
        Map<String, String> guideInfoList = (Map<String, String>) object;
        String nickname = guideInfoList.get("nickname");
        // Keyed by the row container so the click handler finds the id of this row.
        final Map<View, String> mapIcon = new HashMap<View,String>();
        String id = guideInfoList.get("id");
        mapIcon.put(holder.ll_list,id);
        String click = guideInfoList.get("click");
        String bill_num = guideInfoList.get("bill_num");
        String desc = guideInfoList.get("desc");
        String headimgurl = guideInfoList.get("headimgurl");
        String homeimgurl = guideInfoList.get("homeimgurl");

        holder.guideInfoIntroduce.setText(desc);
        holder.guideInfoOutTime.setText(bill_num);
        holder.guideInfoSeeTime.setText(click);
        holder.guideNickname.setText(nickname);
        if(headimgurl!=null&&!headimgurl.isEmpty()) {
            Glide.with(context).load(headimgurl).transform(new GlideCircleTransform(context)).into(holder.guideIcon);
        }else {
            Glide.with(context).load(R.drawable.app_icon_108).transform(new GlideCircleTransform(context)).into(holder.guideIcon);
        }
        if(homeimgurl.isEmpty()){
            Glide.with(context).load(R.drawable.backgroud).into(holder.guideInfoBackground);
        }else {
            Glide.with(context).load(homeimgurl).into(holder.guideInfoBackground);
        }


        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String needId = mapIcon.get(holder.ll_list);
                Intent intent = new Intent(context, GuideInfoActivity.class);
                Bundle bundle = new Bundle();
                // user_id is the entry's id; city_id is whatever setCity_id last set.
                bundle.putString("user_id",needId);
                bundle.putInt("city_id",city_id);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });


    }
    public void videoPlayerRelease(){
        videoView.release();
    }


    protected class ViewHolder {
        private LinearLayout ll_list;
        private ImageView guideInfoBackground;
        private TextView guideInfoIntroduce;
        private TextView guideInfoOutTime;
        private TextView guideInfoSeeTime;
        private ImageView guideIcon;
        private TextView guideNickname;

        public ViewHolder(View view) {
            ll_list = (LinearLayout) view.findViewById(R.id.list_guide_list);
            guideInfoBackground = (ImageView) view.findViewById(R.id.guide_info_background);
            guideInfoIntroduce = (TextView) view.findViewById(R.id.guide_info_introduce);
            guideInfoOutTime = (TextView) view.findViewById(R.id.guide_info_out_time);
            guideInfoSeeTime = (TextView) view.findViewById(R.id.guide_info_see_time);
            guideIcon = (ImageView) view.findViewById(R.id.guide_icon);
            guideNickname = (TextView) view.findViewById(R.id.guide_nickname);

        }
    }
}
