/*
 * Shows tour statuses day by day: a horizontal grid of date columns beside a vertical list of tour
 * titles, loaded from the server in pages of size days starting at date. onCreate binds the views,
 * init builds both adapters and the date picker, and only then does the first fetch run, because
 * the fetch needs the progress dialog and the start date that init sets. Scrolling to the end
 * derives a new date and fetches again, while nextPage, set from each response's length, decides
 * whether another page is tried. Toggling a status in the grid sends it to the server, and the
 * cell is set back if the server rejects it or the call fails.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.adapter.TourStatusAdapter;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.JsonBean;
import net.fennotia.ziyoumao.model.TourStatusBean;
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

public class TourStatusActivity extends ToolBarActivity implements TourStatusAdapter.OnCheckChangeListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.titleRecycler)
    RecyclerView titleRecycler;
    @BindView(R.id.manage_ll)
    LinearLayout manage_ll;

    private TitleAdapter titleAdapter;
    private TourStatusAdapter mAdapter;
    private VProgressDialog vProgressDialog;
    private SimpleDateFormat df;
    private DatePickerDialog datePickerDialog;

    /**
     * Number of days asked for per request. It is also passed to the footer helper, and a response
     * shorter than this ends paging.
     */
    private int size = 14;
    /**
     * Start day of the next request, as yyyy-MM-dd. init sets it to today; it is advanced on each
     * page and replaced by a picked date.
     */
    private String date = "";
    /**
     * True while the last response filled a whole page, so the scroll listener may try another.
     */
    private boolean nextPage = true;

    /**
     * Fires when the grid is scrolled to its end. It either starts the next page or shows the end
     * footer.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer still in Loading means a request is in flight. Returning here keeps a
            // second fetch for the same page from starting.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (nextPage) {
                // loading more
                RecyclerViewState.setFooterViewState(TourStatusActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                // The next start day comes from the current one and size through
                // DateUtils.getDiffDay. It must change before the fetch, which reads date.
                date = DateUtils.getDiffDay(date, size);
                httpGetHotelRoomDayStatus();
            } else {
                RecyclerViewState.setFooterViewState(TourStatusActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_status);
        ButterKnife.bind(this);
        init();
        httpGetHotelRoomDayStatus();
    }

    /**
     * Shows the progress dialog and requests the statuses for date, size days and the current user
     * id (which is "0" when logged out). Every branch of the callback dismisses the dialog.
     */
    private void httpGetHotelRoomDayStatus() {
        vProgressDialog.showProgressDlg(R.string.common_loading);
        Call<TourStatusBean> call = Http.getHttpService().GetTourDateStatus(date, size + "", CatUtils.getId());
        call.enqueue(new Callback<TourStatusBean>() {
            @Override
            public void onResponse(Call<TourStatusBean> call, Response<TourStatusBean> response) {
                TourStatusBean bean = response.body();
                // The footer is reset before anything else so that the scroll listener's Loading
                // guard stops blocking, even when the body is missing.
                resetLoadingFooter();
                if (bean == null) {
                    vProgressDialog.dismissProgressDlg();
                    return;
                }
                if (bean.get_Status().equals("1")) {
                    Logger.json(Instance.gson.toJson(bean));
                    manage_ll.setVisibility(View.VISIBLE);
                    titleAdapter.setNewData(bean.getTourItems());
                    mAdapter.refresh(bean.getTourDateStatusItems());
                    // A short or missing list ends paging. For example, 9 items with size 14 sets
                    // nextPage to false, so the next scroll only shows TheEnd; exactly 14 items
                    // allows another page.
                    if (bean.getTourDateStatusItems() == null || bean.getTourDateStatusItems().size() < size) {
                        nextPage = false;
                    } else {
                        nextPage = true;
                    }
                    vProgressDialog.dismissProgressDlg();
                } else {
                    Alert(bean.get_Message());
                    vProgressDialog.dismissProgressDlg();
                }
            }

            @Override
            public void onFailure(Call<TourStatusBean> call, Throwable t) {
                resetLoadingFooter();
                vProgressDialog.dismissProgressDlg();
            }
        });
    }

    /**
     * Only a footer in Loading is set back to Normal, so a TheEnd footer stays as it is.
     */
    private void resetLoadingFooter() {
        if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
            RecyclerViewState.setFooterViewState(TourStatusActivity.this, mRecyclerView, size, LoadingFooter.State.Normal, null);
        }
    }


    /**
     * Builds both adapters, the header button and the date picker. The grid adapter is wrapped in
     * HeaderAndFooterRecyclerViewAdapter so that RecyclerViewState has a footer to switch between
     * Loading, Normal and TheEnd.
     */
    private void init() {
        vProgressDialog = new VProgressDialog(this);
        mAdapter = new TourStatusAdapter(this, new ArrayList<TourStatusBean.TourDateStatusItemsBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        RecyclerView.Adapter mHeaderAndFooterWrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapperAdapter);
        mAdapter.setOnCheckChangeListener(this);

        titleAdapter = new TitleAdapter();
        titleRecycler.setLayoutManager(new LinearLayoutManager(this));
        titleRecycler.setAdapter(titleAdapter);


        // A 110 by 45 dp header at the top of the title list opens the date picker when tapped.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(SmallUtil.dip2px(this, 110), SmallUtil.dip2px(this, 45)));
        textView.setText("指定日期");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        textView.setBackgroundResource(R.mipmap.tuantaishezhi_img_zhidingriqi_default);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        titleAdapter.addHeaderView(textView);

        // Sets the yyyy-MM-dd format shared by the first request and the picker callback, and
        // makes today the first start day. The picker also opens on today's year, month and day.
        df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(new Date());
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based, as Calendar expects; df writes March as 03.
                Calendar picked = Calendar.getInstance();
                picked.set(year, monthOfYear, dayOfMonth);
                String pickedDate = df.format(picked.getTime());
                try {
                    // Only a day that SmallUtil.isAfter accepts replaces date, empties the grid
                    // and reloads. Any other day leaves the current data and shows an alert.
                    if (SmallUtil.isAfter(pickedDate)) {
                        date = pickedDate;
                        mAdapter.clear();
                        httpGetHotelRoomDayStatus();
                    } else {
                        Alert("所选日期必须大于当前日期");
                    }
                } catch (ParseException e) {
                    // isAfter throws a checked ParseException. When it does, date is left
                    // unchanged and nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The adapter calls this when a status is toggled. position picks the date column, and
     * roomPosition picks the entry inside that column's status items.
     */
    @Override
    public void OnCheckEvent(int position, int roomPosition, String roomStatus) {
        httpSetHotelRoomStatus(position, roomPosition, roomStatus);
    }

    /**
     * Sends the toggled entry's tour id, its column's ymd day, the new status, the user id and the
     * token. Status "1" keeps the change, "-1" sends the user to log in again, and any other
     * status sets the cell to the opposite value and shows the server message.
     */
    private void httpSetHotelRoomStatus(final int position, final int roomPosition, final String roomStatus) {
        Call<JsonBean> call = Http.getHttpService().SetTourStatus(mAdapter.getItem(position).getStatusItem().get(roomPosition).getTourId(),
                mAdapter.getItem(position).getYmd(), roomStatus, CatUtils.getId(), CatUtils.getToken());
        call.enqueue(new Callback<JsonBean>() {
            @Override
            public void onResponse(Call<JsonBean> call, Response<JsonBean> response) {
                JsonBean bean = response.body();
                if (bean.get_Status().equals("1")) {
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(TourStatusActivity.this);
                } else {
                    // revert the switched status on failure
                    if (roomStatus.equals("0")) {
                        mAdapter.setRoomStatus(position, roomPosition, "1");
                    } else {
                        mAdapter.setRoomStatus(position, roomPosition, "0");
                    }
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<JsonBean> call, Throwable t) {
                // A failed call reverts the cell like a rejected one but shows no message. For
                // example, a toggle to "1" is written back as "0".
                if (roomStatus.equals("0")) {
                    mAdapter.setRoomStatus(position, roomPosition, "1");
                } else {
                    mAdapter.setRoomStatus(position, roomPosition, "0");
                }
            }
        });
    }

    /**
     * Fills the vertical title list with each tour's id, from and to. It starts empty and is
     * filled by setNewData when a page arrives.
     */
    public class TitleAdapter extends BaseQuickAdapter<TourStatusBean.TourItemsBean, BaseViewHolder> {

        public TitleAdapter() {
            super(R.layout.item_tour_status_title, new ArrayList<TourStatusBean.TourItemsBean>());
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, TourStatusBean.TourItemsBean item) {
            viewHolder.setText(R.id.item_id, item.getTourId());
            viewHolder.setText(R.id.item_from, item.getFrom());
            viewHolder.setText(R.id.item_to, item.getTo());
        }
    }
}
