/*
 * Shows one user's profile page, identified by the user_id extra, and switches between three tabs:
 * introduction, photo grid and a pull-to-refresh list of that user's tour notes. onCreate binds
 * the views and listeners first, then starts two independent GET requests: one for the profile and
 * photos, and one for the notes, which runs through the refresh layout's delegate. The photo list
 * and the note list are each owned by this activity and shared by reference with their adapters,
 * so they are mutated in place and followed by notifyDataSetChanged. Notes are paged by sending
 * the current list size as the offset.
 */
package net.fennotia.ziyoumao.UI.CityInfoMode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.LayoutMyPhotoAdapter;
import net.fennotia.ziyoumao.Adapter.MyNoteAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.view.MyGridView;
import net.fennotia.ziyoumao.view.MyListView;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.Tour.MyNoteDetailActivity;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.Utils.GlideCircleTransform;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导游详细信息
 */
public class GuideInfoActivity2 extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ImageView img_back;
    private TextView tv_server;
    private TextView tv_photo;
    private TextView tv_talk;
    private ImageView img_icon;
    private ImageView img_sex;
    /**
     * Raw body of the last profile response, kept only for parsing in the success callback.
     */
    private String jsonResult;
    private TextView tv_nickname;
    /**
     * Taken from the launching intent's extras; stays null if the intent had no extras.
     */
    private String user_id;
    private String nickname;
    private String headimgurl;
    private TextView self_introduce; // 自我介绍
    private ArrayList<String> myPhotoList; // 展示照片列表
    /**
     * Built once in initView over myPhotoList, so refilling that same list and notifying is enough
     * to redraw the grid.
     */
    private LayoutMyPhotoAdapter adapter;
    private MyGridView gr_photos;
    private MyListView listView;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Backing list of noteAdapter; its size doubles as the paging offset in getData(boolean).
     */
    private ArrayList<Note> noteList;
    private MyNoteAdapter noteAdapter;

    /**
     * initView must run before initEvent and both loads, because the listeners and callbacks
     * dereference the views and the two lists it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_info2);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Only user_id is read here, and a missing bundle leaves it null rather than failing.
        if (bundle != null) {
            user_id = bundle.getString("user_id");
        }

        initView();
        initEvent();

        // Marks the introduction tab as selected, but this call alone does not change visibility,
        // since that happens only in the tab click listeners.
        tv_server.setSelected(true);
        getData();
        // Starting a refresh makes the layout call onBGARefreshLayoutBeginRefreshing on the
        // delegate set in initView, which performs the first note load.
        mRefreshLayout.beginRefreshing();
    }


    /**
     * Loads the profile asynchronously and fills the header, introduction and photo grid in the
     * success callback, which runs after onCreate has returned.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        // The skey is derived from the controller and action names, matching the
        // "Index/getUserInfo" path of the URL.
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("Index","getUserInfo"));
        params.addQueryStringParameter("id", user_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.travelguide.example/index.php/Index/getUserInfo",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        jsonResult = responseInfo.result;
                        try {
                            JSONObject json = new JSONObject(jsonResult);
                            // Any status other than 1 is treated like a network failure: a toast
                            // is shown and the page closes.
                            if (json.getInt("status") != 1) {
                                Toast.makeText(GuideInfoActivity2.this,"获取导游信息失败",Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                JSONObject jsobj = new JSONObject(json.getString("data"));
                                JSONArray jarr_photo;
                                // If "photos" is missing or not a JSON array, an empty array is
                                // used, so the grid is cleared and the other fields still load.
                                try {
                                    jarr_photo = new JSONArray(jsobj.getString("photos"));
                                } catch (JSONException e) {
                                    jarr_photo = new JSONArray();
                                }
                                setPhotoJsonData(jarr_photo);
                                nickname = jsobj.getString("nickname");
                                headimgurl = jsobj.getString("headimgurl");
                                String homeimgurl = jsobj.getString("home_img");
                                String introduce = jsobj.getString("introduce");
                                // org.json returns the text "null" for a JSON null, so this check
                                // keeps the layout's default text in that case.
                                if (!introduce.equals("null")) {
                                    self_introduce.setText(introduce);
                                }
                                // A sex value of 1 shows the male icon; every other value,
                                // including 0, shows the female icon.
                                int sex = jsobj.getInt("sex");
                                if (sex == 1) {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load(R.drawable.male)
                                            .transform(new GlideCircleTransform(GuideInfoActivity2.this))
                                            .into(img_sex);
                                } else {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load(R.drawable.female)
                                            .transform(new GlideCircleTransform(GuideInfoActivity2.this))
                                            .into(img_sex);
                                }
                                tv_nickname.setText(nickname);
                                // A null, empty or literal "null" avatar name falls back to the
                                // bundled app icon; otherwise the name is appended to the upload
                                // folder URL and the image is circle-cropped.
                                if (headimgurl != null && !headimgurl.isEmpty() && !headimgurl.equalsIgnoreCase("null")) {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load("http://api.travelguide.example/Upload/IMG/" + headimgurl)
                                            .transform(new GlideCircleTransform(GuideInfoActivity2.this))
                                            .into(img_icon);
                                } else {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load(R.drawable.app_icon_108)
                                            .transform(new GlideCircleTransform(GuideInfoActivity2.this))
                                            .into(img_icon);
                                }
                                // The cover image uses the same fallback rules as the avatar, but
                                // it is loaded without the circle transform.
                                if (homeimgurl != null && !homeimgurl.isEmpty() && !homeimgurl.equalsIgnoreCase("null")) {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load("http://api.travelguide.example/Upload/IMG/" + homeimgurl)
                                            .into(img_back);
                                } else {
                                    Glide.with(GuideInfoActivity2.this)
                                            .load(R.drawable.backgroud)
                                            .into(img_back);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error part way through leaves whatever fields were already
                            // set and shows no message.
                            e.printStackTrace();
                        }
                    }

                    // A transport failure closes the page, just as a bad status does.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(GuideInfoActivity2.this,"获取导游信息失败",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 设置导游的相册数据
     */
    public void setPhotoJsonData(JSONArray json) {
        // The list is cleared in place, never replaced, because the adapter and
        // ShowPhotosActivity's extras refer to this same instance. For example,
        // [{"photo":"a.jpg"}] becomes one entry, the upload folder URL followed by "a.jpg".
        myPhotoList.clear();
        try {
            for (int i = 0; i < json.length(); i++) {
                myPhotoList.add("http://api.travelguide.example/Upload/IMG/" + json.getJSONObject(i).getString("photo"));
            }
            // An exception thrown by an element skips this notify, so the grid may briefly show
            // stale data until it next redraws.
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the three tabs so that exactly one of them is selected and exactly one content view is
     * visible, and wires the item clicks of the photo grid and the note list.
     */
    private void initEvent() {
        // Introduction tab: shows self_introduce and hides both the note list and the photo grid.
        tv_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_server.setSelected(true);
                tv_photo.setSelected(false);
                tv_talk.setSelected(false);
                self_introduce.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                gr_photos.setVisibility(View.GONE);
            }
        });
        // Photos tab: shows only the grid.
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_server.setSelected(false);
                tv_photo.setSelected(true);
                tv_talk.setSelected(false);
                gr_photos.setVisibility(View.VISIBLE);
                self_introduce.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
            }
        });
        // Notes tab: shows only the refresh layout, which contains the note list.
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_server.setSelected(false);
                tv_photo.setSelected(false);
                tv_talk.setSelected(true);
                mRefreshLayout.setVisibility(View.VISIBLE);
                self_introduce.setVisibility(View.GONE);
                gr_photos.setVisibility(View.GONE);
            }
        });
        gr_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped index together with the whole URL list, so the viewer can open
                // at that photo and page through the others.
                Intent intent = new Intent(GuideInfoActivity2.this, ShowPhotosActivity.class);
                intent.putExtra("pos", position);
                intent.putStringArrayListExtra("photos", myPhotoList);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到详情
                Intent intent = new Intent(GuideInfoActivity2.this, MyNoteDetailActivity.class);
                //传递游记对象
                intent.putExtra("note", (Serializable) noteList.get(position));
                // Opens the note detail screen with request code 1; the note is passed as a
                // Serializable extra.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Creates the two backing lists together with their adapters, and registers this activity as
     * the refresh delegate; getData(boolean) and setPhotoJsonData rely on all of these being
     * non-null.
     */
    private void initView() {
        tv_server = (TextView) findViewById(R.id.guide_info_server);
        tv_photo = (TextView) findViewById(R.id.guide_info_photo);
        tv_talk = (TextView) findViewById(R.id.guide_info_talk);
        tv_nickname = (TextView) findViewById(R.id.guide_info_nickname);
        img_icon = (ImageView) findViewById(R.id.guide_info_icon);
        img_back = (ImageView) findViewById(R.id.guide_info_icon_back);
        img_sex = (ImageView) findViewById(R.id.sex);
        self_introduce = (TextView) findViewById(R.id.self_introduce);
        myPhotoList = new ArrayList<>();
        gr_photos = (MyGridView) findViewById(R.id.my_gridview);
        adapter = new LayoutMyPhotoAdapter(GuideInfoActivity2.this, myPhotoList);
        gr_photos.setAdapter(adapter);
        // Keeps the grid from taking focus away from the rest of the page.
        gr_photos.setFocusable(false);

        noteList = new ArrayList<>();
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        listView = (MyListView) findViewById(R.id.list);
        noteAdapter = new MyNoteAdapter(this, noteList);
        listView.setAdapter(noteAdapter);
        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer, whose text is set on the next line.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Loads one page of the user's tour notes, either replacing the list for a refresh or
     * appending to it for load-more.
     */
    private void getData(final boolean isLoadMore) {
        // A refresh empties the list first, so the offset sent below becomes 0.
        if (!isLoadMore) {
            noteList.clear();
            noteAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "myTourNote"));
        params.addQueryStringParameter("user_id", user_id);
        // The offset is the number of notes already held. For example, after a first page of 10
        // notes, load-more sends from=10; after a refresh it sends 0.
        params.addQueryStringParameter("from", String.valueOf(noteList.size()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.travelguide.example/index.php/User/myTourNote",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 停掉刷新控件
                        mRefreshLayout.endRefreshing();
                        // Both indicators are stopped because the callback does not know which
                        // mode started the request.
                        mRefreshLayout.endLoadingMore();

                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A status other than 1 adds nothing and shows no message, although
                            // the indicators have already been stopped.
                            if (json.getInt("status") == 1) {
                                JSONArray jsarr = new JSONArray(json.getString("data"));
                                for (int i = 0; i < jsarr.length(); i++) {
                                    Note note = new Note();
                                    note.set_id(jsarr.getJSONObject(i).getInt("id"));
                                    note.set_publish_id(jsarr.getJSONObject(i).getInt("user_id_publish"));
                                    ArrayList<String> imgs = new ArrayList<>();

                                    // img_url_serialization holds a JSON array encoded as a
                                    // string, and each name in it is turned into a full upload
                                    // URL.
                                    JSONArray imgArr = new JSONArray(jsarr.getJSONObject(i).getString("img_url_serialization"));
                                    for (int j = 0; j < imgArr.length(); j++) {
                                        imgs.add("http://api.travelguide.example/Upload/IMG/" + imgArr.getString(j));
                                    }
                                    note.set_imgList(imgs);
                                    note.set_createTime(jsarr.getJSONObject(i).getInt("create_time"));
                                    note.set_estimate_num(jsarr.getJSONObject(i).getInt("estimate_num"));
                                    note.set_click(jsarr.getJSONObject(i).getInt("click"));
                                    note.set_info(jsarr.getJSONObject(i).getString("info"));
                                    note.set_comment_count(jsarr.getJSONObject(i).getInt("estimate_num"));

                                    // Coordinates and place name are read only when location_name
                                    // is non-empty; otherwise the Note keeps its default location
                                    // values.
                                    if (!jsarr.getJSONObject(i).getString("location_name").isEmpty()) {
                                        note.setLat(jsarr.getJSONObject(i).getDouble("lat"));
                                        note.setLon(jsarr.getJSONObject(i).getDouble("long"));
                                        note.setLocation_name(jsarr.getJSONObject(i).getString("location_name"));
                                    }
                                    noteList.add(note);
                                }
                                // Notes from a successful page are appended, and one notify covers
                                // the whole batch.
                                noteAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A malformed page may already have appended some notes before the
                            // error; the toast reports a data error.
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 停掉刷新控件
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();

                        Toast.makeText(getApplication(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called when the user pulls down, and also by beginRefreshing in onCreate.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(false);
    }

    /**
     * Called when the user scrolls to the end of the list, and appends the next page.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData(true);
        // Returning true keeps the load-more indicator showing until endLoadingMore runs in the
        // request callback.
        return true;
    }
}
