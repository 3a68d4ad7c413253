/*
 * Lists the signed-in user's tour notes with pull-to-refresh and paged load-more. onCreateView
 * builds the list over the shared noteList and starts a refresh, which returns through the refresh
 * delegate as getData(false). Reaching the bottom of the list calls getData(true) through the same
 * delegate. getData sends the number of notes already held as the paging offset, turns each
 * returned item into a Note appended to noteList, and then tells the adapter. Tapping a row opens
 * the detail screen for that note.
 */
package net.fennotia.ziyoumao.Fragment.GuideInfoFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import net.fennotia.ziyoumao.UI.Tour.MyNoteDetailActivity;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotebookFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;
    private MyNoteAdapter adapter;
    /**
     * The adapter receives this same list instance, so it is only changed in place with clear and
     * add; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<Note> noteList = new ArrayList<>();
    private BGARefreshLayout mRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_notebook, container, false);
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new MyNoteAdapter(getActivity(), noteList);
        listView.setAdapter(adapter);

        mRefreshLayout.setDelegate(this);
        // The second argument turns on the load-more footer, which is what makes
        // onBGARefreshLayoutBeginLoadingMore fire.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        initEvent();
        // The first load runs through the delegate callback, so it takes the same getData(false)
        // path as a manual pull.
        mRefreshLayout.beginRefreshing();
        return view;
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), MyNoteDetailActivity.class);
                // The position indexes noteList directly because it is the adapter's own data; the
                // cast needs Note to be Serializable at runtime.
                intent.putExtra("note", (Serializable) noteList.get(i));
                startActivityForResult(intent, 1);
            }
        });
    }

    private void getData(final boolean isLoadMore) {


        // A refresh empties the list first, so the offset sent below becomes 0; load-more keeps
        // the list, so the offset is the count already loaded. For example, after a first page of
        // 10 notes, load-more sends from=10.
        if (!isLoadMore) {
            noteList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "myTourNote"));
        // The user id is read from shared preferences under the key "id".
        params.addQueryStringParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(getActivity(), "id"));
        params.addQueryStringParameter("from", String.valueOf(noteList.size()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/User/myTourNote", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Both indicators are stopped on every success, whichever of refresh or load-more
                // started the request.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Only status 1 is parsed; any other status leaves the list as it is, which is
                    // empty after a refresh, and shows no message.
                    if (json.getInt("status") == 1) {

                        // data is read as text and parsed again as an array; the image field below
                        // is handled the same way.
                        JSONArray jsarr = new JSONArray(json.getString("data"));
                        for (int i = 0; i < jsarr.length(); i++) {
                            Note note = new Note();
                            note.set_id(jsarr.getJSONObject(i).getInt("id"));
                            note.set_publish_id(jsarr.getJSONObject(i).getInt("user_id_publish"));

                            ArrayList<String> imgs = new ArrayList<String>();
                            JSONArray imgArr = new JSONArray(jsarr.getJSONObject(i).getString
                                    ("img_url_serialization"));
                            for (int j = 0; j < imgArr.length(); j++)
                                imgs.add("http://api.example/Upload/IMG/" + imgArr.getString(j));
                            note.set_imgList(imgs);

                            note.set_createTime(jsarr.getJSONObject(i).getInt("create_time"));
                            note.set_estimate_num(jsarr.getJSONObject(i).getInt("estimate_num"));
                            note.set_click(jsarr.getJSONObject(i).getInt("click"));
                            note.set_info(jsarr.getJSONObject(i).getString("info"));
                            note.set_comment_count(jsarr.getJSONObject(i).getInt("estimate_num"));
                            // The coordinates and place name are read only when location_name is
                            // non-empty, so a note without a place keeps the Note defaults for
                            // these fields.
                            if (!jsarr.getJSONObject(i).getString("location_name").isEmpty()) {
                                note.setLat(jsarr.getJSONObject(i).getDouble("lat"));
                                note.setLon(jsarr.getJSONObject(i).getDouble("long"));
                                note.setLocation_name(jsarr.getJSONObject(i).getString("location_name"));
                            }
                            noteList.add(note);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the list is left unchanged and only the indicators are
                // stopped.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getData(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        getData(true);
        // Returning true keeps the footer in its loading state until endLoadingMore runs in the
        // request callback.
        return true;
    }
}
