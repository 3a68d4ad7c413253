/*
 * Shows one travel note's comments and lets a logged-in user add a comment. onCreate reads the
 * Note from the intent extra "note", wires the views, listeners and the load-more refresh layout,
 * and then fetches the first page of comments. Comments are paged by offset: each fetch asks for
 * up to 10 entries starting at the number already held in commentList and appends them, and the
 * ListView's adapter reads that same list. A successful post starts a load-more, which fetches
 * entries past the current count so the new comment can be appended.
 */
package net.fennotia.ziyoumao.UI.Tour;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;

import net.fennotia.ziyoumao.Adapter.TourCommentAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Note;
import net.fennotia.ziyoumao.bean.TourComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDetailActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Note whose id keys every request; it is read from the intent in onCreate, so a missing
     * "note" extra throws at the first get_id call.
     */
    private Note m_note;
    private ImageView back_icon;
    private BGARefreshLayout mRefreshLayout;
    private ListView listView;
    private TourCommentAdapter adapter_comment;
    /**
     * Shared by reference with TourCommentAdapter and only ever appended to; its size doubles as
     * the paging offset sent as start_id.
     */
    private ArrayList<TourComment> commentList = new ArrayList<>();
    private EditText comment_content;
    private ImageView comment_submit;
    /**
     * Read from shared preferences in initView; only "1" (ignoring case) counts as logged in.
     */
    private String loginState = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        m_note = (Note) getIntent().getSerializableExtra("note");
        getNote(m_note.get_id());
        initView();
        initEvent();
        // Runs after initView because its callbacks use mRefreshLayout and adapter_comment, which
        // initView assigns.
        getComment();
    }

    private void getNote(int note_id){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("TourNote", "getTourNoteInfo"));
        params.addQueryStringParameter("note_id", String.valueOf(note_id));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.tourapp.example/index.php/TourNote/getTourNoteInfo", params, null);

    }
    /**
     * Fetches the next page of comments with a GET request carrying the skey built for this API
     * pair, the note id, the offset and the page size, and appends whatever comes back.
     */
    private void getComment() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("TourNote", "getTourNoteEstimate"));
        params.addQueryStringParameter("note_id", String.valueOf(m_note.get_id()));
        // 以已加载的评论条数作为分页起点
        params.addQueryStringParameter("start_id", String.valueOf(commentList.size()));
        // Page size: with 20 comments loaded, the request asks for at most 10 more, starting at
        // offset 20.
        params.addQueryStringParameter("limit", "10");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.tourapp.example/index.php/TourNote/getTourNoteEstimate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Ends the loading-more state before parsing, so the indicator stops even when the
                // status is not 1 or the JSON is malformed.
                mRefreshLayout.endLoadingMore();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Any status other than 1 leaves the list unchanged and shows no message.
                    if(json.getInt("status") == 1){
                        // "data" is read as a string and parsed again as an array.
                        JSONArray jsarr = new JSONArray(json.getString("data"));
                        for(int i=0;i<jsarr.length();i++){
                            TourComment tc = new TourComment();
                            tc.setId(jsarr.getJSONObject(i).getInt("id"));
                            tc.setNote_id(jsarr.getJSONObject(i).getInt("tour_note_id"));
                            tc.setUser_id(jsarr.getJSONObject(i).getInt("user_id_estimate"));
                            tc.setContent(jsarr.getJSONObject(i).getString("content"));
                            tc.setNickname(jsarr.getJSONObject(i).getString("nickname"));
                            // The server returns only a file name; prefixing the upload directory
                            // turns it into a full image URL for the adapter.
                            tc.setHeadimgurl("http://api.tourapp.example/Upload/IMG/" + jsarr.getJSONObject(i).getString("headimgurl"));
                            tc.setCreate_time(jsarr.getJSONObject(i).getInt("create_time"));
                            commentList.add(tc);
                        }
                        // A single notify after the whole batch redraws the list once.
                        adapter_comment.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The loading state is cleared on network failure as well, and a toast reports the
                // error.
                mRefreshLayout.endLoadingMore();
                Toast.makeText(NoteDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initEvent() {
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        comment_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first, so a logged-out user gets the prompt even with an
                // empty field.
                if(!loginState.equalsIgnoreCase("1")){
                    Toast.makeText(NoteDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Empty input is ignored without a message; whitespace-only text is not empty and
                // is sent.
                if(!comment_content.getText().toString().isEmpty()){
                    submitComment(comment_content.getText().toString());
                }
            }
        });
    }

    /**
     * Posts one comment while a non-cancelable dialog blocks the screen until the server answers.
     */
    private void submitComment(String content) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.setCancelable(false);
        dialog.show();
        RequestParams params = new RequestParams();
        // The skey goes in the body, while note_id and user_id go in the query string.
        params.addBodyParameter("skey", GetSKeyMD5Code.getSKey("TourNote", "tourNoteEstimatePublish"));
        params.addQueryStringParameter("note_id", String.valueOf(m_note.get_id()));
        // The user id comes from the shared-preferences key "id".
        params.addQueryStringParameter("user_id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));
        // The comment text is wrapped in a JSON object and sent as the "data" body field.
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!json.toString().isEmpty()) {
            params.addBodyParameter("data", json.toString());
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.tourapp.example/index.php/TourNote/tourNoteEstimatePublish", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed first on every outcome, so the screen is unblocked
                    // even when parsing fails.
                    dialog.dismiss();
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if(json.getInt("status") == 1){
                            Toast.makeText(NoteDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            // Starting load-more calls onBGARefreshLayoutBeginLoadingMore, which
                            // runs getComment from the current count, so the new comment can
                            // arrive as part of the next page.
                            mRefreshLayout.beginLoadingMore();
                        }else{
                            Toast.makeText(NoteDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(NoteDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    Toast.makeText(NoteDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void deleteNote(){
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除...");
        dialog.setCancelable(false);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "myTourNoteDel"));
        params.addQueryStringParameter("note_id", String.valueOf(m_note.get_id()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.tourapp.example/index.php/User/myTourNoteDel", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if(json.getInt("status") == 1){
                        Toast.makeText(NoteDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, null);
                        finish();
                    }else{
                        Toast.makeText(NoteDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NoteDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(NoteDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the login state, binds the views, and sets up the refresh layout and adapter; onCreate
     * calls it before any request callback can fire.
     */
    private void initView() {
        // Read once at creation, so a login made elsewhere while this screen is open is not seen
        // here.
        loginState = MySharedPreferences.getStorageFromSharedPreference(this, "loginState");
        back_icon = (ImageView) findViewById(R.id.back_icon);
        listView = (ListView) findViewById(R.id.list_comment);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        comment_content = (EditText) findViewById(R.id.comment);
        comment_submit = (ImageView) findViewById(R.id.comment_submit);


        // With this activity as delegate, the load-more gesture calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer whose text is set on the next line.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Pull-down refresh is off, so paging only ever moves forward through load-more.
        mRefreshLayout.setPullDownRefreshEnable(false);
        // The adapter gets the same list instance that getComment fills, so notifyDataSetChanged
        // is enough to show new entries.
        adapter_comment = new TourCommentAdapter(this, commentList,m_note);
        listView.setAdapter(adapter_comment);
    }

    /**
     * Left empty because pull-down refresh is disabled in initView.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the layout in the loading-more state until a getComment callback
        // calls endLoadingMore.
        getComment();
        return true;
    }

}
