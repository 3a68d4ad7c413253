/*
 * Shows a hotel's room availability as a horizontal list of day columns beside a column of
 * room-type names, and lets the user switch a room on a given day between statuses. Data comes in
 * pages of 14 days starting at date; scrolling to the end moves date forward one page and fetches
 * again, and the date picker restarts the list from a chosen future day. Each page advance saves
 * the previous start in pageFromDate so a failed or rejected page puts date back. Toggling a room
 * in the adapter calls OnCheckEvent, which posts the change and undoes it in the adapter when the
 * server does not accept it.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.RoomStatusAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.RoomStatusManageBean;
import net.fennotia.ziyoumao.utils.CatUtils;
import net.fennotia.ziyoumao.utils.DateUtils;
import net.fennotia.ziyoumao.utils.SmallUtil;
import net.fennotia.ziyoumao.view.loading.VProgressDialog;
import net.fennotia.ziyoumao.view.recyclerView.LoadingFooter;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewState;
import net.fennotia.ziyoumao.view.recyclerView.RecyclerViewStateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomStatusManageActivity extends ToolBarActivity implements RoomStatusAdapter.OnCheckChangeListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewgroup_type)
    ViewGroup viewgroup_type;
    @BindView(R.id.manage_ll)
    LinearLayout manage_ll;

    private RoomStatusAdapter mAdapter;

    private SimpleDateFormat df;
    private DatePickerDialog datePickerDialog;
    /**
     * Days per page: sent as the count in each request, used to advance date and to decide whether
     * another page exists.
     */
    private int size = 14;
    /**
     * Start date of the next request in yyyy-MM-dd form; set to today in init, then moved by
     * paging or by the date picker.
     */
    private String date = "";
    private VProgressDialog vProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_status_manage);

        ButterKnife.bind(this);
        init();
        // Runs after init because the request uses the progress dialog, adapter and starting date
        // that init creates.
        httpGetHotelRoomDayStatus();
    }

    /**
     * Hotel id from the latest successful status response, sent with each room status change.
     */
    private String hotelId;

    //获取房态管理
    private void httpGetHotelRoomDayStatus() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<RoomStatusManageBean> call = Http.getHttpService().GetHotelRoomDayStatus(date, size + "", CatUtils.getId());
        call.enqueue(new Callback<RoomStatusManageBean>() {
            @Override
            public void onResponse(Call<RoomStatusManageBean> call, Response<RoomStatusManageBean> response) {
                RoomStatusManageBean bean = response.body();
                // The footer returns to Normal on every response, so the scroll listener can
                // request another page.
                RecyclerViewState.setFooterViewState(RoomStatusManageActivity.this, mRecyclerView,
                        size, LoadingFooter.State.Normal, null);
                if (bean == null) {
                    restorePageDate();
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                // On success the room-type column is rebuilt, the paging rollback is dropped and
                // the days go to the adapter. A page shorter than 14 days, or none at all, marks
                // the end: with 9 days returned nextPage becomes false and the next scroll shows
                // the end footer.
                if (bean.get_Status().equals("1")) {
                    manage_ll.setVisibility(View.VISIBLE);
                    addViews(bean.getRoom());
                    hotelId = bean.getHotelId();
                    pageFromDate = null;
                    mAdapter.refresh(bean.getRoomStatus());
                    //返回数据不足一页时,没有下一页
                    if (bean.getRoomStatus() == null || bean.getRoomStatus().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    // A status other than "1", like a null body above, restores the start date
                    // from before the page advance, so the same page is asked for again next time.
                    restorePageDate();
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<RoomStatusManageBean> call, Throwable t) {
                restorePageDate();
                RecyclerViewState.setFooterViewState(RoomStatusManageActivity.this, mRecyclerView,
                        size, LoadingFooter.State.Normal, null);
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * 动态添加房型
     */
    private void addViews(List<RoomStatusManageBean.RoomBean> room) {
        // Rebuilds the column from scratch: position 0 is a calendar cell that opens the date
        // picker, then one 120x50 dp cell per room type.
        viewgroup_type.removeAllViews();
        for (int j = 0; j < room.size() + 1; j++) {
            if (j == 0) {
                LinearLayout linearLayout = new LinearLayout(this);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = SmallUtil.dip2px(this, 120);
                layoutParams.height = SmallUtil.dip2px(this, 50);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                textView.setText("特定日期");
                textView.setGravity(Gravity.CENTER);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹窗显示时间日历
                        datePickerDialog.show();
                    }
                });

                ImageView mImageView = new ImageView(this);
                mImageView.setImageResource(R.mipmap.fangtai_calendar);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imgParams.width = SmallUtil.dip2px(this, 14);
                imgParams.height = SmallUtil.dip2px(this, 14);
                imgParams.rightMargin = SmallUtil.dip2px(this, 10);
                mImageView.setLayoutParams(imgParams);

                linearLayout.addView(mImageView);
                linearLayout.addView(textView);

                viewgroup_type.addView(linearLayout);
            } else {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = SmallUtil.dip2px(this, 120);
                layoutParams.height = SmallUtil.dip2px(this, 50);
                textView.setLayoutParams(layoutParams);
                textView.setText(room.get(j - 1).getName());
                textView.setGravity(Gravity.CENTER);

                viewgroup_type.addView(textView);
            }

            //底部的一条线
            View view = new View(this);
            // Every cell, including the calendar one, gets this 1-pixel divider, so three room
            // types give four cells and four dividers, eight children in all.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewParams.height = 1;

            view.setBackgroundColor(getResources().getColor(R.color.common_gray_e0));
            view.setLayoutParams(viewParams);
            viewgroup_type.addView(view);
        }
    }

    private void init() {
        vProgressDialog = new VProgressDialog(this);

        // The list starts empty; the RecyclerView shows the header/footer wrapper, so the loading
        // footer can sit after the day columns.
        mAdapter = new RoomStatusAdapter(this, new ArrayList<>());

        //创建横向的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(adapter);

        mAdapter.setOnCheckChangeListener(this);

        df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        // Today in yyyy-MM-dd is the first page's start date.
        date = df.format(new Date());
        //获取当前时间
        Calendar c = Calendar.getInstance();
        //弹窗显示时间日历
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects; df writes March as 03, like the
                // starting date.
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                String pickedDate = df.format(picked.getTime());
                // isAfter can throw ParseException; the exception is only printed, so nothing is
                // loaded in that case.
                try {
                    //如果所选日期比当前日期大,则请求数据接口
                    if (SmallUtil.isAfter(pickedDate)) {
                        // Only a day later than today is accepted; the old columns are cleared and
                        // loading restarts from that day, leaving pageFromDate as it is.
                        date = pickedDate;
                        mAdapter.clear();
                        httpGetHotelRoomDayStatus();
                    } else {
                        Alert("所选日期必须大于当前日期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void OnCheckEvent(int groupPosition, int position, String status) {
        // groupPosition picks the day column and position picks the room within it, as the request
        // below reads them.
        httpSetHotelRoomStatus(groupPosition, position, status);
    }

    /**
     * 设置某个房间的状态
     */
    private void httpSetHotelRoomStatus(final int groupPosition, final int position, final String status) {
        // The request sends that day's date, the hotel id, the room's id and the requested status.
        Call<JsonBean> call = Http.getHttpService().SetHotelRoomStatus(mAdapter.getItem(groupPosition).getDate(), hotelId,
                mAdapter.getItem(groupPosition).getRoomStatus().get(position).getRoomId(), status, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                // With no body the change is undone by setting the opposite value: a request for
                // "0" is reset to "1", any other to "0".
                if (bean == null) {
                    mAdapter.setRoomStatus(groupPosition, position, status.equals("0") ? "1" : "0");
                    return;
                }
                if (!bean.get_Status().equals("1")) {
                    // Status "-1" sends the user to log in again without undoing the change; other
                    // rejections undo it and show the server message.
                    if (bean.get_Status().equals("-1")) {
                        SmallUtil.reLogin(RoomStatusManageActivity.this);
                    } else {
                        if (status.equals("0")) {
                            mAdapter.setRoomStatus(groupPosition, position, "1");
                        } else {
                            mAdapter.setRoomStatus(groupPosition, position, "0");
                        }
                        Alert(bean.get_Message());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A network failure undoes the change the same way and shows a retry message.
                mAdapter.setRoomStatus(groupPosition, position, status.equals("0") ? "1" : "0");
                Alert("网络异常,请稍后重试");
            }
        });
    }


    /**
     * False once a page returned fewer than 14 days; the scroll listener checks it before
     * advancing.
     */
    private boolean nextPage = true;
    // Start date before the last page advance, kept until that page request completes.
    private String pageFromDate;

    /**
     * Undoes a page advance after a failed or rejected request; it does nothing when the last
     * request was not a page advance, such as the first load or a picked date.
     */
    private void restorePageDate() {
        if (pageFromDate != null) {
            date = pageFromDate;
            pageFromDate = null;
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            // A page already in flight blocks a second request, so date advances only once per
            // page.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (nextPage) {
                RecyclerViewState.setFooterViewState(RoomStatusManageActivity.this, mRecyclerView,
                        size, LoadingFooter.State.Loading, null);
                // Keeps the current start so a failure can restore it, then moves date forward by
                // 14 days and requests the next page.
                pageFromDate = date;
                date = DateUtils.getDiffDay(date, size);
                httpGetHotelRoomDayStatus();
            } else {
                //显示加载到底的提示
                RecyclerViewState.setFooterViewState(RoomStatusManageActivity.this, mRecyclerView,
                        size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
