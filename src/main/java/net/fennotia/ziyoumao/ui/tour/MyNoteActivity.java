/*
 * Shows the notes of the user whose id is stored in shared preferences, in a pull-to-refresh list
 * fetched page by page from the myTourNote endpoint. onCreate builds the views, wires the clicks
 * and starts a refresh; the refresh layout then calls back into getData, where pull-down clears
 * the list and load-more appends to it. noteList backs the adapter and also gives the paging
 * offset, so its size decides which page is asked for next. Tapping a note opens
 * MyNoteDetailActivity for result, and a RESULT_OK back from it starts another full refresh.
 */
package net.fennotia.ziyoumao.UI.Tour;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

import net.fennotia.ziyoumao.Adapter.MyNoteAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNoteActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private ImageView post_note;
    private ImageView backto;
    //刷新控件
    private BGARefreshLayout mRefreshLayout;
    private ListView listView;
    private MyNoteAdapter adapter;

    /**
     * Never reassigned: getData clears and appends to this same list, and its size is sent as the
     * paging offset.
     */
    private ArrayList<Note> noteList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        initView();
        initEvent();
        // Must come after initView, which sets the delegate; beginRefreshing then leads to
        // onBGARefreshLayoutBeginRefreshing and so to getData(false).
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the note detail screen, which returns RESULT_OK only after a note is
        // deleted, so the list is reloaded from scratch.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    mRefreshLayout.beginRefreshing();
                    break;
            }
        }
    }

    private void initEvent() {
        backto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNoteActivity.this.finish();
            }
        });
        post_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MyNoteActivity.this, PostTourActivity.class);
                startActivity(i);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyNoteActivity.this,MyNoteDetailActivity.class);
                // position indexes noteList directly, which lines up with the adapter because it
                // was built on this list; the detail screen reads the note back under the same
                // "note" key.
                intent.putExtra("note",(Serializable) noteList.get(position));
                startActivityForResult(intent,1);
            }
        });
    }

    private void initView() {
        mRefreshLayout= (BGARefreshLayout) findViewById(R.id.refresh);
        post_note= (ImageView) findViewById(R.id.post_note);
        backto= (ImageView) findViewById(R.id.back_icon);
        listView= (ListView) findViewById(R.id.list);

        adapter=new MyNoteAdapter(this,noteList);
        listView.setAdapter(adapter);

        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, whose text is set next.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void getData(final boolean isLoadMore) {
        // A refresh empties the list first, so the from offset below is 0; a load-more keeps it,
        // so with 10 notes shown the next request asks from=10.
        if(!isLoadMore){
            noteList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User","myTourNote"));
        params.addQueryStringParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this,"id"));
        params.addQueryStringParameter("from", String.valueOf(noteList.size()));

        // One callback serves both refresh and load-more, so each outcome ends both animations,
        // whichever one was running.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.travel.example/index.php/User/myTourNote", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // Any status other than 1 adds nothing and shows no message.
                    if (json.getInt("status") == 1) {
                        JSONArray jsarr = new JSONArray(json.getString("data"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            Note note = new Note();
                            note.set_id(jsarr.getJSONObject(i).getInt("id"));
                            note.set_publish_id(jsarr.getJSONObject(i).getInt("user_id_publish"));

                            ArrayList<String> imgs = new ArrayList<>();
                            // img_url_serialization holds a JSON array encoded as a string; each
                            // entry is a file name that gets the upload folder URL put in front of
                            // it.
                            JSONArray imgArr = new JSONArray(jsarr.getJSONObject(i).getString("img_url_serialization"));
                            for (int j = 0; j < imgArr.length(); j++) {
                                imgs.add("http://admin.travel.example/Upload/IMG/" + imgArr.getString(j));
                            }
                            note.set_imgList(imgs);
                            note.set_createTime(jsarr.getJSONObject(i).getInt("create_time"));
                            note.set_estimate_num(jsarr.getJSONObject(i).getInt("estimate_num"));
                            note.set_click(jsarr.getJSONObject(i).getInt("click"));
                            note.set_info(jsarr.getJSONObject(i).getString("info"));
                            note.set_comment_count(jsarr.getJSONObject(i).getInt("estimate_num"));
                            // Coordinates and place name are read only for notes with a non-empty
                            // location_name; for others the Note keeps whatever location values it
                            // was created with.
                            if(!jsarr.getJSONObject(i).getString("location_name").isEmpty()){
                                note.setLat(jsarr.getJSONObject(i).getDouble("lat"));
                                note.setLon(jsarr.getJSONObject(i).getDouble("long"));
                                note.setLocation_name(jsarr.getJSONObject(i).getString("location_name"));
                            }
                            noteList.add(note);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Notes parsed before the bad entry have already been added to noteList by
                    // this point.
                    e.printStackTrace();
                    Toast.makeText(MyNoteActivity.this,"数据异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                Toast.makeText(MyNoteActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData(true);
        // Returning true tells the layout a load is under way, so the footer stays until
        // endLoadingMore runs in the request callback.
        return true;
    }
}
