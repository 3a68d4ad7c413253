/*
 * Shows one of the user's tour notes, passed in as the "note" extra, loads its comments ten at a
 * time, and lets the user delete it. onCreate reads the note before initView because the comment
 * adapter is built with it, then starts a load-more; pull-down refresh is turned off, so
 * getComment runs only through onBGARefreshLayoutBeginLoadingMore. Deleting goes from the delete
 * icon through a login check and a confirm dialog to deleteNote, which on success returns
 * RESULT_OK so the note list screen reloads.
 */
package net.fennotia.ziyoumao.UI.Tour;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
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

public class MyNoteDetailActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView back_icon;
    private ImageView delete;

    private GridView gridView;
    private ListView listView;

    private BGARefreshLayout mRefreshLayout;

    /**
     * Only ever appended to; its size is the start offset of the next comment page.
     */
    private ArrayList<TourComment> commentList=new ArrayList<>();
    private TourCommentAdapter adapter_comment;

    private Note m_note;
    /**
     * Filled from shared preferences in initView and only compared with "1" in the delete handler,
     * so it is not re-read if the login changes while this screen is open.
     */
    private String loginState="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note_detail);
        // Must be set before initView, which hands it to TourCommentAdapter, and before getComment
        // or deleteNote, which both send its id.
        m_note= (Note) getIntent().getSerializableExtra("note");
        initView();
        initEvent();
        // Loads the first comment page; with pull-down disabled, load-more is the only trigger for
        // getComment.
        mRefreshLayout.beginLoadingMore();
    }

    private void getComment(){
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User","getTourNoteEstimate"));
        params.addQueryStringParameter("note_id", String.valueOf(m_note.get_id()));
        // Offset paging: with 20 comments loaded the request is start=20, limit=10, and the new
        // rows are appended after them.
        params.addQueryStringParameter("start", String.valueOf(commentList.size()));
        params.addQueryStringParameter("limit","10");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.travel.example/index.php/User/getTourNoteEstimate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mRefreshLayout.endLoadingMore();
                try {
                    JSONObject json=new JSONObject(responseInfo.result);
                    // A status other than 1 leaves the list untouched without a message, and a
                    // parse failure is only logged, unlike the network failure below, which shows
                    // a toast.
                    if(json.getInt("status")==1){
                        JSONArray jsarr=new JSONArray(json.getString("data"));
                        for(int i=0;i<jsarr.length();i++){
                            TourComment tc=new TourComment();
                            tc.setId(jsarr.getJSONObject(i).getInt("id"));
                            tc.setNote_id(jsarr.getJSONObject(i).getInt("tour_note_id"));
                            tc.setUser_id(jsarr.getJSONObject(i).getInt("user_id_estimate"));
                            tc.setContent(jsarr.getJSONObject(i).getString("content"));
                            tc.setNickname(jsarr.getJSONObject(i).getString("nickname"));
                            // The avatar comes as a file name and is turned into a full URL under
                            // the upload folder, the same base used for note images.
                            tc.setHeadimgurl("http://admin.travel.example/Upload/IMG/"+jsarr.getJSONObject(i).getString("headimgurl"));
                            tc.setCreate_time(jsarr.getJSONObject(i).getInt("create_time"));
                            commentList.add(tc);
                        }
                        adapter_comment.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mRefreshLayout.endLoadingMore();
                Toast.makeText(MyNoteDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initEvent() {
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyNoteDetailActivity.this.finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginState must equal "1", ignoring case, to reach the confirm dialog; any other
                // value gets the log-in prompt.
                if(!loginState.equalsIgnoreCase("1")){
                    Toast.makeText(MyNoteDetailActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                }else{
                    new AlertDialog.Builder(MyNoteDetailActivity.this)
                            .setMessage("您确定要删除此游记吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only when 删除 is pressed; the cancel button has no
                                    // listener and just closes the dialog.
                                    deleteNote();
                                }
                            })
                            .setNegativeButton("取消",null).show();
                }
            }
        });
    }

    private void deleteNote() {
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("正在删除...");
        // Not cancelable, so the user cannot leave the progress dialog until the request's success
        // or failure callback dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User","myTourNoteDel"));
        params.addQueryStringParameter("note_id", String.valueOf(m_note.get_id()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://admin.travel.example/index.php/User/myTourNoteDel", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    // Only status 1 counts as deleted; any other status or a malformed body falls
                    // through to the failure toast after the try.
                    if(new JSONObject(responseInfo.result).getInt("status")==1){
                        Toast.makeText(MyNoteDetailActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        // RESULT_OK here is what MyNoteActivity checks for request code 1 to
                        // reload its list; the return keeps the failure toast below from also
                        // showing.
                        setResult(RESULT_OK,null);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(MyNoteDetailActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                Toast.makeText(MyNoteDetailActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void initView() {
        loginState=MySharedPreferences.getStorageFromSharedPreference(this,"loginState");
        delete= (ImageView) findViewById(R.id.delete);
        back_icon= (ImageView) findViewById(R.id.back_icon);
        gridView= (GridView) findViewById(R.id.gridview);
        listView= (ListView) findViewById(R.id.list_comment);

        mRefreshLayout= (BGARefreshLayout) findViewById(R.id.refresh);
        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // With pull-down off, comments already loaded are never cleared on this screen, and each
        // load-more adds the next page.
        mRefreshLayout.setPullDownRefreshEnable(false);

        adapter_comment=new TourCommentAdapter(this,commentList,m_note);
        adapter_comment.isMine(true);
        listView.setAdapter(adapter_comment);
    }

    /**
     * Has no work because pull-down refresh is disabled in initView, so comments are fetched only
     * through load-more.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getComment();
        // Returning true keeps the load-more footer showing until endLoadingMore is called in
        // getComment's callback.
        return true;
    }
}
