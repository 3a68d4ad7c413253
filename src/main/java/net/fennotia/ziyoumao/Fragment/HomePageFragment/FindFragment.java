/*
 * Shows a pull-to-refresh, paged list of travel notes from one of two feeds chosen by two radio
 * buttons, and opens a note's detail screen on tap. Every load goes through getData. Starting a
 * refresh or a load-more on the refresh layout calls the two delegate methods at the end of the
 * class, which call getData(true) or getData(false). noteList is shared with the adapter, so
 * getData clears it or appends to it and then notifies the adapter. noteType holds the selected
 * feed and is sent with each request, and both refresh indicators are closed on every exit from
 * getData.
 */
package net.fennotia.ziyoumao.Fragment.HomePageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.NoteAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.Tour.NoteDetailActivity;
import net.fennotia.ziyoumao.Utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Single list instance handed to NoteAdapter; getData changes it in place, so the adapter must
     * be notified after each change and the field must not be reassigned.
     */
    private ArrayList<Note> noteList = new ArrayList<>();
    private ListView listView;
    private BGARefreshLayout mRefreshLayout;
    private NoteAdapter adapter;

    private RadioButton note_friend;
    private RadioButton note_hot;

    /**
     * Sent as list_mark and set to "friend" or "intelligent" by the radio buttons; it starts as
     * "friend", so the first load uses that feed.
     */
    private String noteType = "friend";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_find_fragment, null);
        mRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.refresh);
        // Registers this fragment so the layout's begin-refresh and begin-load-more events reach
        // the two delegate methods below.
        mRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        listView = (ListView) v.findViewById(R.id.find_listview);
        note_friend = (RadioButton) v.findViewById(R.id.friend);
        note_hot = (RadioButton) v.findViewById(R.id.hot);

        adapter = new NoteAdapter(getActivity(),noteList);
        listView.setAdapter(adapter);
        initEvent();
        // Starting the refresh animation triggers onBGARefreshLayoutBeginRefreshing, which does
        // the first load with getData(true).
        mRefreshLayout.beginRefreshing();
        return v;
    }
    private void initEvent(){
        note_friend.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked-change listener also fires when its button is unchecked, so acting
                // only on isChecked keeps one feed switch to one refresh; noteType changes first
                // so the refresh asks for the new feed.
                if (isChecked){
                    noteType = "friend";
                    mRefreshLayout.beginRefreshing();
                }
            }
        });
        note_hot.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    noteType = "intelligent";
                    mRefreshLayout.beginRefreshing();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes noteList directly, and the whole Note is passed
                // under the "note" extra, so Note must be Serializable or the cast fails at
                // runtime.
                startActivity(new Intent(getActivity(), NoteDetailActivity.class).putExtra("note",(Serializable)noteList.get(position)));
            }
        });
    }

    /**
     * isRefresh true restarts the list from offset 0; false appends the next page after the notes
     * already held.
     */
    private void getData(final boolean isRefresh){

        String loginState = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "loginState");
        // The friend feed needs a logged-in user: unless the stored loginState is "1", the list is
        // emptied and both indicators are closed without a request, for a refresh and a load-more
        // alike.
        if (noteType.equals("friend") && !loginState.equals("1")){
            noteList.clear();
            adapter.notifyDataSetChanged();
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }else {
            // Clearing before the params are built makes start_id 0 on a refresh.
            if (isRefresh){
                noteList.clear();
                adapter.notifyDataSetChanged();
            }
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("TourNote","tourNoteList"));
            params.addQueryStringParameter("user_id",MySharedPreferences.getStorageFromSharedPreference(getActivity(),"id"));
            // The offset is the number of notes already loaded: after two full pages of 10,
            // start_id is 20 and limit asks for the next 10.
            params.addQueryStringParameter("start_id",String.valueOf(noteList.size()));
            params.addQueryStringParameter("limit","10");
            params.addQueryStringParameter("list_mark",noteType);

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.tourguide.example/index.php/TourNote/tourNoteList", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The indicators are closed before parsing, so a malformed response cannot
                    // leave the spinner running.
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        // A status other than 1 adds nothing and leaves the list as it was.
                        if (json.getInt("status") == 1){
                            // data arrives as a string that holds a JSON array, so it is parsed a
                            // second time.
                            JSONArray jsarr = new JSONArray(json.getString("data"));
                            for (int i = 0;i < jsarr.length();i++){
                                Note note = new Note();
                                note.set_id(jsarr.getJSONObject(i).getInt("id"));
                                note.set_user_type(jsarr.getJSONObject(i).getString("user_type"));
                                // city_id is read only when user_type is 2; other entries leave it
                                // unset.
                                if (jsarr.getJSONObject(i).getInt("user_type") == 2){
                                    note.set_city_id(jsarr.getJSONObject(i).getInt("city_id"));
                                }
                                note.set_publish_id(jsarr.getJSONObject(i).getInt("user_id_publish"));
                                ArrayList<String> imgs = new ArrayList<>();

                                // img_url_serialization is itself a JSON array of file names, and
                                // each name gets the upload path prepended to form a full image
                                // address.
                                JSONArray imgArr = new JSONArray(jsarr.getJSONObject(i).getString("img_url_serialization"));
                                for (int j = 0;j<imgArr.length();j++){
                                    imgs.add("http://admin.tourguide.example/Upload/IMG/" + imgArr.getString(j));
                                }
                                note.set_imgList(imgs);
                                note.set_createTime(jsarr.getJSONObject(i).getInt("create_time"));
                                note.set_like_num(jsarr.getJSONObject(i).getInt("collect_num"));
                                note.set_estimate_num(jsarr.getJSONObject(i).getInt("estimate_num"));
                                note.set_click(jsarr.getJSONObject(i).getInt("click"));
                                note.setIs_collected(jsarr.getJSONObject(i).getInt("is_collected"));

                                note.set_comment_count(jsarr.getJSONObject(i).getInt("estimate_num"));
                                note.set_info(jsarr.getJSONObject(i).getString("info"));
                                note.set_headimgurl("http://admin.tourguide.example/Upload/IMG/" + jsarr.getJSONObject(i).getString("headimgurl"));
                                note.set_nickname(jsarr.getJSONObject(i).getString("nickname"));
                                // Coordinates and the place name are copied only when
                                // location_name is non-empty.
                                if (jsarr.getJSONObject(i).getString("location_name") != null && !jsarr.getJSONObject(i).getString("location_name").isEmpty()){
                                    note.setLat(jsarr.getJSONObject(i).getDouble("lat"));
                                    note.setLon(jsarr.getJSONObject(i).getDouble("long"));
                                    note.setLocation_name(jsarr.getJSONObject(i).getString("location_name"));
                                }

                                noteList.add(note);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // Notes parsed before the failing entry are already in noteList, so
                        // notifying still shows them.
                        adapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    mRefreshLayout.endRefreshing();
                    mRefreshLayout.endLoadingMore();
                    // The callback can arrive after the fragment is detached, when getActivity()
                    // is null and no toast can be shown.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),"网络错误",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        getData(false);
        // Returning true tells the layout a load-more is under way; getData's callbacks close it
        // with endLoadingMore.
        return true;
    }

}
