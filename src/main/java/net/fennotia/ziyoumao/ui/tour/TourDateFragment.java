/*
 * Shows one month of a tour price calendar. The month comes from the "list" argument, the per-day
 * prices from "bean" and the heading from "title". The caller must hand in a
 * ServiceCalendarSelector through setSelector before the view is created, because intentGet binds
 * it to the month view. After binding, initViews gives the month, a new TourPriceDayView and the
 * day prices to ssMv.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tubb.calendarselector.service.ServiceCalendarSelector;
import com.tubb.calendarselector.service.ServiceMonthView;
import com.tubb.calendarselector.service.ServicePriceBean;
import com.tubb.calendarselector.service.ServiceSCMonth;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.BaseFragment;

public class TourDateFragment extends BaseFragment {
    @BindView(R.id.tvMonthTitle)
    TextView tvMonthTitle;
    @BindView(R.id.ssMv)
    ServiceMonthView ssMv;

    private ServiceSCMonth scMonth;
    /**
     * Starts empty and is replaced by the "bean" argument list in intentGet.
     */
    private List<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean> commonBean = new ArrayList<>();
    private ServiceCalendarSelector selector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour_date, null);
        ButterKnife.bind(this, view);
        intentGet();
        initViews();
        return view;
    }

    private void intentGet() {
        scMonth = getArguments().getParcelable("list");
        commonBean = getArguments().getParcelableArrayList("bean");
        // selector is null here unless setSelector was called before onCreateView.
        selector.bind(ssMv);
        tvMonthTitle.setText(getArguments().getString("title"));
    }

    private void initViews() {
        TourPriceDayView priceDayView = new TourPriceDayView(getContext());
        ssMv.setSCMonth(scMonth, priceDayView, commonBean);
    }

    /**
     * Must be called before the fragment's view is created, since intentGet uses the selector at
     * that point.
     */
    public void setSelector(ServiceCalendarSelector selector) {
        this.selector = selector;
    }
}
