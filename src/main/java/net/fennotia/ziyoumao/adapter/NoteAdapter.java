/*
 * Binds travel notes to feed rows. Each row shows the author's nickname and round head image, the
 * text, creation time, view and comment counts, an optional location and a grid of photos. Each
 * bind gives the row a new LayoutMyPhotoAdapter for its photos and new click listeners. The head
 * image opens a guide-info screen chosen by the author's user type, and a photo opens the full
 * photo viewer at that index. The chat icon sends a logged-out user to login, or otherwise
 * requests the author as a contact and opens a chat. addToLike posts a like or unlike for a note
 * and toasts the result.
 */
package net.fennotia.ziyoumao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.ui.chat.ChatActivity;
import net.fennotia.ziyoumao.UI.CityInfoMode.GuideInfoActivity;
import net.fennotia.ziyoumao.UI.CityInfoMode.GuideInfoActivity2;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;
import net.fennotia.ziyoumao.UI.LoginMode.LoginSplashActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Kept by reference. getCount and every click handler read it when they run, so the list must
     * still hold the row's note at that position when a listener fires.
     */
    private ArrayList<Note> noteList;

    public NoteAdapter(Context ctx, ArrayList<Note> noteList) {
        this.context = ctx;
        this.noteList = noteList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public Object getItem(int i) {
        return noteList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_note_adapter, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.click = (TextView) convertView.findViewById(R.id.click);
            holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.headimg = (ImageView) convertView.findViewById(R.id.headIMG);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            holder.chat = (ImageView) convertView.findViewById(R.id.chat);
            holder.location_icon = (LinearLayout) convertView.findViewById(R.id.location_icon);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            // The holder is built once per inflated row and reused through the tag when the row is
            // recycled.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A null location name hides the location block and clears its text, so a recycled row
        // does not show the previous note's place.
        if (noteList.get(position).getLocation_name()!=null){
            holder.location.setText(noteList.get(position).getLocation_name());
            holder.location_icon.setVisibility(View.VISIBLE);
        }else{
            holder.location.setText("");
            holder.location_icon.setVisibility(View.GONE);
        }

        holder.content.setText(noteList.get(position).get_info());

        holder.create_time.setText(Common.Unix_timestamp2DateTime(String.valueOf(noteList.get(position).get_createTime())));
        holder.click.setText("浏览 "+noteList.get(position).get_click());
        holder.comment.setText("评论 "+noteList.get(position).get_comment_count());
        holder.nickname.setText(noteList.get(position).get_nickname());
        String img = noteList.get(position).get_headimgurl();
        // When the head image URL equals this fixed string, the app icon is loaded instead. Either
        // way, GlideCircleTransform crops the image round.
        if (img.equals("http://admin.example/Upload/IMG/")) {
            Glide.with(context).load(R.drawable.app_icon_108).transform(new GlideCircleTransform(context)).into(holder.headimg);
        } else {
            Glide.with(context).load(img).transform(new GlideCircleTransform(context)).into(holder.headimg);
        }
        final ArrayList<String> imgs = noteList.get(position).get_imgList();
        // A fresh photo adapter is set on every bind with adding left off, so the grid shows
        // exactly the note's images and no add cell.
        LayoutMyPhotoAdapter adapter = new LayoutMyPhotoAdapter(context, imgs);
        holder.gridView.setAdapter(adapter);

        // Listeners are replaced on every bind, so a recycled row's handlers use this row's
        // position rather than the position the row was first built for.
        holder.headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User type "1" opens GuideInfoActivity2 with the user id and the Note itself as
                // extras. Type "2" opens GuideInfoActivity with the user id and city id. Any other
                // type does nothing.
                if (noteList.get(position).get_user_type().equals("1")){
                    Intent intent = new Intent(context, GuideInfoActivity2.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", noteList.get(position).get_publish_id() + "");
                    intent.putExtra("note", noteList.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(noteList.get(position).get_user_type().equals("2")){
                    Intent intent = new Intent(context, GuideInfoActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", noteList.get(position).get_publish_id() + "");
                    bundle.putInt("city_id", noteList.get(position).get_city_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the note's whole image list and the tapped index i, so the viewer can
                // open at that photo.
                context.startActivity(new Intent(context, ShowPhotosActivity.class).putStringArrayListExtra("photos", imgs).putExtra("pos", i));
            }
        });

        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any stored loginState other than "1", compared without regard to case, counts as
                // logged out.
                if (!MySharedPreferences.getStorageFromSharedPreference(context, "loginState").equalsIgnoreCase("1")){
                    context.startActivity(new Intent(context, LoginSplashActivity.class));
                }else {
                    // The chat user name is a fixed prefix plus the publisher id. The nickname and
                    // head image URL are saved in shared preferences under keys built from that
                    // name.
                    final String EMUsername = "zym"+noteList.get(position).get_publish_id();
                    MySharedPreferences.StorageBySharedPreference(context, EMUsername + "_nickname", noteList.get(position).get_nickname());
                    MySharedPreferences.StorageBySharedPreference(context, EMUsername + "_headimage", noteList.get(position).get_headimgurl());

                    // addContact blocks and may throw, so it runs on its own thread. The chat
                    // opens without waiting for it, and a failure is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().contactManager().addContact(EMUsername, "添加好友申请");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userName", EMUsername);
                    intent.putExtra("chatType", 1);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the views found at inflation. Its private fields are still reachable from the adapter
     * because this is an inner class.
     */
    protected class ViewHolder {
        private TextView nickname;
        private TextView content;
        private TextView click;
        private TextView comment;
        private TextView create_time;
        private ImageView headimg;
        private ImageView chat;
        private GridView gridView;
        private LinearLayout location_icon;
        private TextView location;
    }

    /**
     * Posts to the note-collect endpoint with a generated skey and is_collected in the body, and
     * note_id and user_id in the query. An is_collected of 0 means the note is being liked and any
     * other value means it is being unliked; this only decides which toast appears.
     */
    private void addToLike(int id, int is_collected){
        RequestParams params = new RequestParams();
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("TourNote","tourNoteCollect"));
        params.addQueryStringParameter("note_id", String.valueOf(id));
        params.addBodyParameter("is_collected", String.valueOf(is_collected));
        params.addQueryStringParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(context,"id"));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://admin.example/index.php/TourNote/tourNoteCollect", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject object = new JSONObject(stringResponseInfo.result);
                    // Only a status of 1 shows a toast. Other statuses, unparsable JSON and
                    // network failures show nothing.
                    if (object.getInt("status")==1){
                        if (is_collected==0){
                            Toast.makeText(context, "添加喜欢成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "取消喜欢成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });    }
}
