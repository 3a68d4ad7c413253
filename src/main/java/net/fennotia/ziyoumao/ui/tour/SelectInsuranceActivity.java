/*
 * Lets the user pick one insurance option from a list fetched from the server and hands it back to
 * the caller. onCreate reads the id to preselect, sets up the toolbar confirm action and the list,
 * and then starts the request. The response callback finds the matching item's index, stores it in
 * insurancePos and fills the adapter. insurancePos is shared state: the adapter draws the checked
 * row from it and changes it on tap, and the confirm handler returns the item at that index under
 * "bean" with RESULT_OK.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.http.Http;
import net.fennotia.ziyoumao.model.TourInsuranceBean;
import net.fennotia.ziyoumao.utils.SmallUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectInsuranceActivity extends ToolBarActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private InsuranceAdapter insuranceAdapter;

    /**
     * Id of the item to preselect, read from the "id" extra; it stays null if the caller passed
     * none.
     */
    private String id;
    /**
     * Position of the checked row; it starts at 0, so the first row is checked when no fetched
     * item matches id.
     */
    private int insurancePos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_insurance);

        // Order matters: id is read and the adapter is created before the asynchronous request is
        // started, because its callback uses both.
        intentGet();
        initViews();
        init();
        httpGetInsurance();
    }

    private void intentGet() {
        id = getIntent().getStringExtra("id");
    }

    private void initViews() {
        setToolBarRightText("确定");
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast requires ItemsBean to be Parcelable; the caller reads the chosen item
                // back from the "bean" extra.
                intent.putExtra("bean", (Parcelable) insuranceAdapter.getItem(insurancePos));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void init() {
        insuranceAdapter = new InsuranceAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(insuranceAdapter);
    }

    public class InsuranceAdapter extends BaseQuickAdapter<TourInsuranceBean.ItemsBean, BaseViewHolder> {

        public InsuranceAdapter() {
            // Starts with an empty list so the RecyclerView can attach before the network data
            // arrives.
            super(R.layout.item_tour_insurance, new ArrayList<TourInsuranceBean.ItemsBean>());
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, TourInsuranceBean.ItemsBean item) {
            viewHolder.setText(R.id.item_name, item.getName());
            viewHolder.setText(R.id.item_price, item.getPrice() + "/份");
            viewHolder.setText(R.id.item_detail, item.getMemo());
            final LinearLayout detail_ll = viewHolder.getView(R.id.detail_ll);
            // The detail panel is collapsed on every bind, so a recycled holder never shows
            // another row's expanded state; rebinding after a check tap collapses all rows.
            detail_ll.setVisibility(View.GONE);

            viewHolder.getView(R.id.item_drop_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail_ll.getVisibility() == View.GONE) {
                        detail_ll.setVisibility(View.VISIBLE);
                    } else {
                        detail_ll.setVisibility(View.GONE);
                    }
                }
            });
            // Checked state comes from insurancePos rather than from the item, so exactly one row
            // shows as selected.
            if (viewHolder.getAdapterPosition() == insurancePos) {
                viewHolder.getView(R.id.check_iv).setSelected(true);
            } else {
                viewHolder.getView(R.id.check_iv).setSelected(false);
            }
            viewHolder.getView(R.id.check_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: store the tapped position, then rebind every row so the
                    // previously checked one is cleared.
                    insurancePos = viewHolder.getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void httpGetInsurance() {
        Call<TourInsuranceBean> call = Http.getHttpService().GetInsurance();
        call.enqueue(new Callback<TourInsuranceBean>() {
            @Override
            public void onResponse(Call<TourInsuranceBean> call, Response<TourInsuranceBean> response) {
                TourInsuranceBean bean = response.body();
                // With no body or no status, nothing is shown and the list stays empty.
                if (bean == null || bean.get_Status() == null)
                    return;
                if (bean.get_Status().equals("1")) {
                    // Scans every item without breaking, so if several ids match, the last index
                    // wins; if none match, insurancePos keeps its value.
                    for (int i = 0; i < bean.getItems().size(); i++) {
                        if (bean.getItems().get(i).getId().equals(id)) {
                            insurancePos = i;
                        }
                    }
                    insuranceAdapter.setNewData(bean.getItems());
                } else if (bean.get_Status().equals("-1")) {
                    SmallUtil.reLogin(SelectInsuranceActivity.this);
                } else {
                    Alert(bean.get_Message());
                }
            }

            @Override
            public void onFailure(Call<TourInsuranceBean> call, Throwable t) {

            }
        });
    }
}
