package net.fennotia.ziyoumao.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tubb.calendarselector.service.ServiceCalendarSelector;
import com.tubb.calendarselector.service.ServicePriceBean;
import com.tubb.calendarselector.service.ServiceSCMonth;

import java.util.ArrayList;
import java.util.List;

import net.fennotia.ziyoumao.ui.tour.TourDateFragment;

/**
 * One page per month of the tour price calendar. Page i gets month i of data under "list", the
 * day prices of month i under "bean", the title "year-month" (e.g. "2024-3") under "title", and
 * the shared selector, so a day picked on any page is the one selection. fragments, data and
 * monthPriceInfo go by the same index.
 */
public class FragAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<ServiceSCMonth> data;
    private List<ServicePriceBean.MonthPriceInfoBean> monthPriceInfo;
    private ServiceCalendarSelector selector;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments, List<ServiceSCMonth> data,
                       List<ServicePriceBean.MonthPriceInfoBean> monthPriceInfo,
                       ServiceCalendarSelector selector, ViewPager viewPager) {
        super(fm);
        this.fragments = fragments;
        this.data = data;
        this.monthPriceInfo = monthPriceInfo;
        this.selector = selector;
        // All months stay created, so each month view stays bound to the selector and shows the
        // current selection when paged back to.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        ServiceSCMonth month = data.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("list", month);
        ArrayList<ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean> dayPrices = new ArrayList<>();
        if (monthPriceInfo != null && position < monthPriceInfo.size()
                && monthPriceInfo.get(position).getDayPriceInfo() != null) {
            dayPrices.addAll(monthPriceInfo.get(position).getDayPriceInfo());
        }
        bundle.putParcelableArrayList("bean", dayPrices);
        bundle.putString("title", String.format("%d-%d", month.getYear(), month.getMonth()));
        fragment.setArguments(bundle);
        if (fragment instanceof TourDateFragment) {
            ((TourDateFragment) fragment).setSelector(selector);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
