/*
 * Shows the user's photos in a grid inside a pull-to-refresh layout, and lets the user add photos
 * through a multi-image picker or delete one with a long press. getData pages photos from the
 * server into two parallel lists. adapter_imgList holds the full image URLs used by the grid and
 * the viewer, and photoList holds Photo objects built from the same entries in the same order.
 * Uploads and deletions go to the same endpoint as the listing, using POST and DELETE. Every
 * request carries an skey and the user id kept in shared preferences; a successful upload triggers
 * a full refresh, while a successful delete edits both lists locally.
 */
package net.fennotia.ziyoumao.UI.UserInfoMode;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.fennotia.ziyoumao.Adapter.LayoutMyPhotoAdapter;
import net.fennotia.ziyoumao.MyApplication;
import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.CityInfoMode.ShowPhotosActivity;
import net.fennotia.ziyoumao.utils.Common;
import net.fennotia.ziyoumao.utils.GetSKeyMD5Code;
import net.fennotia.ziyoumao.utils.MySharedPreferences;
import net.fennotia.ziyoumao.bean.Photo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPhotosActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private GridView gridView;
    private BGARefreshLayout mRefreshLayout;
    /**
     * Local file paths from the latest picker result; onActivityResult replaces the whole list and
     * uploadIMG consumes it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * The list the adapter renders, by shared reference. Its size is also the paging offset sent
     * to the server. Its indices must line up with photoList, because a delete removes the same
     * index from both.
     */
    private ArrayList<String> adapter_imgList = new ArrayList<>();
    /**
     * Photo objects in the same order as adapter_imgList; long-press deletion reads the tapped
     * position from here.
     */
    private ArrayList<Photo> photoList = new ArrayList<>();
    private ImageView server_back_icon, plus_photo;
    private LayoutMyPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photos);
        initView();
        initEvent();
        // The first load runs as a "load more" against empty lists, so getData(false) sends from=0
        // and simply appends the first page.
        mRefreshLayout.beginLoadingMore();
    }

    private void initEvent() {
        server_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        plus_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPhotosActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                // Allows up to 9 images with the camera shown; request code 1 is the one
                // onActivityResult checks for.
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                startActivityForResult(intent, 1);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(MyPhotosActivity.this)
                        .setMessage("您要删除此照片吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePhoto(photoList.get(position).getUrl());
                            }
                        }).setNegativeButton("取消", null).create().show();
                // Returning true consumes the long press, so the item click that opens the viewer
                // does not also fire.
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer receives the full URL list plus the tapped index, so it can open at
                // that photo.
                startActivity(new Intent(MyPhotosActivity.this, ShowPhotosActivity.class)
                        .putStringArrayListExtra("photos", adapter_imgList)
                        .putExtra("pos", position));
            }
        });
    }

    /**
     * 删除照片
     */
    private void deletePhoto(String url) {
        // The dialog cannot be cancelled and stays up until one of the callbacks dismisses it;
        // both branches do.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除...");
        dialog.setCancelable(false);
        dialog.show();

        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "photos"));
        requestParams.addQueryStringParameter("id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));
        requestParams.addQueryStringParameter("photo", url);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://backend.example/index.php/User/photos", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("status") == 1) {
                        // Finds the entry by rebuilding its full URL from the deleted name. Only
                        // the first match is removed, and only if a match exists; otherwise a
                        // status of 1 leaves both lists unchanged and shows no toast.
                        for (int i = 0; i < adapter_imgList.size(); i++) {
                            if (adapter_imgList.get(i).equals("http://backend.example/Upload/IMG/" + url)) {
                                adapter_imgList.remove(i);
                                // Removing the same index from photoList keeps the two lists
                                // aligned for later long presses.
                                photoList.remove(i);
                                Toast.makeText(MyPhotosActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(MyPhotosActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // The dialog is already dismissed here, so a malformed response ends silently.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                Toast.makeText(MyPhotosActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadIMG() {
        if (imgList.isEmpty()) {
            Toast.makeText(this, "请选择您要上传的图片", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("正在上传...");
            dialog.setCancelable(false);
            dialog.show();

            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("skey", GetSKeyMD5Code.getSKey("User", "photos"));
            requestParams.addBodyParameter("id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));

            // Keeps the compressed files so that either callback can delete them once the request
            // finishes.
            final ArrayList<File> listFile = new ArrayList<>();

            for (int i = 0; i < imgList.size(); i++) {
                // Each picked image is compressed and sent under a numbered field; for example,
                // three picks become photo1, photo2 and photo3.
                File file = new File(Common.compressImage(imgList.get(i)));
                requestParams.addBodyParameter("photo" + String.valueOf(i + 1), file);
                listFile.add(file);
            }

            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, "http://backend.example/index.php/User/photos", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The temporary files are deleted before the response is parsed, so they go
                    // whatever status the server returns.
                    for (File f : listFile) {
                        f.delete();
                    }
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("status") == 1) {
                            Toast.makeText(MyPhotosActivity.this, "上传图片成功", Toast.LENGTH_SHORT).show();
                            // This calls the delegate's onBGARefreshLayoutBeginRefreshing, which
                            // runs getData(true): the grid is cleared and reloaded from offset 0,
                            // so the new photos appear.
                            mRefreshLayout.beginRefreshing();
                        } else {
                            Toast.makeText(MyPhotosActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    for (File f : listFile) {
                        f.delete();
                    }
                    dialog.dismiss();
                    Toast.makeText(MyPhotosActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK and leaves imgList untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // Clearing first ensures that only this pick is uploaded, not leftovers from an
                // earlier one.
                imgList.clear();
                imgList.addAll(path);
                uploadIMG();
            }
        }
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh);
        server_back_icon = (ImageView) findViewById(R.id.server_back_icon);
        plus_photo = (ImageView) findViewById(R.id.plus_photo);
        // The adapter holds adapter_imgList itself, so every edit to that list needs
        // notifyDataSetChanged to show.
        adapter = new LayoutMyPhotoAdapter<String>(this, adapter_imgList);
        gridView.setAdapter(adapter);

        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在加载...");
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(true);
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData(false);
        // Returning true keeps the loading-more footer visible until the callback calls
        // endLoadingMore.
        return true;
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            // Clearing before the request is built makes the from parameter 0 on refresh.
            adapter_imgList.clear();
            photoList.clear();
            adapter.notifyDataSetChanged();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("skey", GetSKeyMD5Code.getSKey("User", "photos"));
        requestParams.addQueryStringParameter("id", MySharedPreferences.getStorageFromSharedPreference(this, "id"));
        // The offset is the number of photos already shown; for example, with 12 shown the request
        // sends from=12 and the reply is appended after them.
        requestParams.addQueryStringParameter("from", String.valueOf(adapter_imgList.size()));
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, "http://backend.example/index.php/User/photos", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both end calls run on every response because the caller may have been either a
                // refresh or a load-more.
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Any other status appends nothing and shows no message.
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("photos"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry yields a Photo and a full URL, added in the same order so
                            // the two lists stay parallel.
                            Photo photo = new Photo(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("photo"));
                            adapter_imgList.add("http://backend.example/Upload/IMG/" + jsonArray.getJSONObject(i).getString("photo"));
                            photoList.add(photo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
                Toast.makeText(MyPhotosActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
