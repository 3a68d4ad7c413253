/*
 * Shows the photo upload queue with each item's state text, thumbnail and progress bar. The list
 * is first restored from the JSON stored under UPLOAD_INFO, and each SendPhotoEvent from EventBus
 * then replaces it. Retry and delete both restart SendPhotoService with the adapter's whole
 * current list in the "list" extra. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so events reach it only during that span.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.base.adapter.CommonAdapter;
import net.fennotia.ziyoumao.base.adapter.MultiItemTypeAdapter;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.event.SendPhotoEvent;
import net.fennotia.ziyoumao.model.UploadPhotoBean;
import net.fennotia.ziyoumao.service.SendPhotoService;
import net.fennotia.ziyoumao.utils.SharedPreferencesManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoUploadActivity extends ToolBarActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CommonAdapter<UploadPhotoBean> mAdapter;
    /**
     * initViews replaces this with the parsed stored list, which is null when Gson receives null
     * input; hence the null check there.
     */
    private ArrayList<UploadPhotoBean> photoList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);
        EventBus.getDefault().register(this);

        // init must come first, because initViews writes the restored list into mAdapter.
        init();
        initViews();

    }

    private void initViews() {
        photoList=Instance.gson.fromJson(SharedPreferencesManager.getInfo(SharedPreferencesManager.UPLOAD_INFO),new TypeToken<List<UploadPhotoBean>>() {}.getType());
        if (photoList!=null){
            mAdapter.setData(photoList);
        }
    }

    private void init() {
        mAdapter=new CommonAdapter<UploadPhotoBean>(this,R.layout.upload_progress,new ArrayList<UploadPhotoBean>()) {
            @Override
            protected void convert(ViewHolder holder, final UploadPhotoBean item, final int position) {
                holder.sethttpImage(PhotoUploadActivity.this,R.id.item_img_iv,item.path);
                ImageView repeat_iv=holder.getView(R.id.repeat_iv);
                // Code -1 means failed and shows the retry icon, 0 means queued, and 2 shows the
                // percentage. Any other code only hides the retry icon, so the tip keeps whatever
                // text the recycled row last held.
                if (item.code==-1){
                    repeat_iv.setVisibility(View.VISIBLE);
                    holder.setText(R.id.upload_tip,"上传失败");
                }else if(item.code==0){
                    holder.setText(R.id.upload_tip,"排队中");
                    repeat_iv.setVisibility(View.GONE);
                }else if(item.code==2){
                    holder.setText(R.id.upload_tip,item.progress+"%");
                    repeat_iv.setVisibility(View.GONE);
                }else {
                    repeat_iv.setVisibility(View.GONE);
                }
                repeat_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry marks the item queued (code 0) and restarts the service with the
                        // full list. The cast needs the adapter's list to be an ArrayList, or it
                        // throws ClassCastException.
                        mAdapter.getItem(position).code=0;
                        startService(new Intent(PhotoUploadActivity.this,SendPhotoService.class).putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mAdapter.getDatas()));
                    }
                });
                ProgressBar bar=holder.getView(R.id.mProgressBar);
                // The progress bar is updated for every code, not only while uploading.
                bar.setProgress(item.progress);
            }
        };


        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                new BottomSheet.Builder(PhotoUploadActivity.this).sheet(R.menu.delete).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case R.id.delete:
                                // Removes the row by the position captured at long press, then
                                // saves the new count and the JSON list so that a later initViews
                                // restores the shortened queue. It then hands the remaining list
                                // to the service.
                                mAdapter.getDatas().remove(position);
                                mAdapter.notifyDataSetChanged();
                                SharedPreferencesManager.setInfo(SharedPreferencesManager.UPLOAD_COUNT,mAdapter.getDatas().size());
                                SharedPreferencesManager.setInfo(SharedPreferencesManager.UPLOAD_INFO,Instance.gson.toJson(mAdapter.getDatas()));
                                startService(new Intent(PhotoUploadActivity.this,SendPhotoService.class).putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mAdapter.getDatas()));
                                break;

                        }
                    }
                }).show();
                // Returns false so the long press is not reported as consumed.
                return false;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the adapter may be changed.
     * Each event replaces the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendPhotoEventBus(SendPhotoEvent event){
        mAdapter.setData(event.getPhotoList());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no further events reach the destroyed activity or its adapter.
        EventBus.getDefault().unregister(this);
    }
}
