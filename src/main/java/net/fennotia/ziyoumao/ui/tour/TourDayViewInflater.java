/*
 * Supplies the calendar's day cells from layout_dayview_custom and writes each day's number
 * together with its adult price. setCurrentMonthDayText picks a style from two tests: whether
 * SmallUtil.isAfter accepts the date, and whether the price truncates to zero. Days that pass the
 * date test get coloured spans: white when selected, or black with an appGreen price otherwise.
 * Days that fail it are drawn flat in a light gray. A day that becomes selected plays a bounce
 * scale animation, while days from the previous or next month show only their number in fixed
 * grays.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.service.ServicePriceBean;

import java.text.ParseException;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.utils.SmallUtil;

public class TourDayViewInflater extends DayViewInflater {

    public TourDayViewInflater(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup container) {
        // attachToRoot is false, so adding the cell to the container is left to the calendar.
        View dayView = mLayoutInflater.inflate(R.layout.layout_dayview_custom, container, false);
        return new CustomDayViewHolder(dayView);
    }

    public static class CustomDayViewHolder extends DayViewHolder {

        /**
         * Both adjacent-month colours are resolved once, in the constructor, rather than on every
         * bind.
         */
        private int mPrevMonthDayTextColor;
        private int mNextMonthDayTextColor;
        protected TextView tvDay;

        public CustomDayViewHolder(View dayView) {
            super(dayView);
            tvDay = (TextView) dayView.findViewById(R.id.tvDay);
            mPrevMonthDayTextColor = ContextCompat.getColor(mContext,R.color.c_999999);
            mNextMonthDayTextColor = ContextCompat.getColor(mContext,R.color.c_dddddd);
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean isSelected) {
            // Captured before setSelected below, so the animation plays only on a change from
            // unselected to selected.
            boolean oldSelected = tvDay.isSelected();

            try {
                // The date string joins the raw year, month and day numbers with hyphens; a
                // ParseException from isAfter is caught below.
                if(SmallUtil.isAfter(day.getYear() + "-" + day.getMonth() + "-" + day.getDay())){
                    // The price string is parsed and truncated to int, so "0.00" and "0.5" both
                    // count as zero and show only the day number.
                    if((int) Double.parseDouble((((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice()))==0){
                        String dayText = String.valueOf(day.getDay());
                        SpannableStringBuilder ssb = new SpannableStringBuilder(dayText);
                        if (isSelected) {
                            ForegroundColorSpan ssDay =
                                    new ForegroundColorSpan(Color.WHITE);
                            ssb.setSpan(ssDay,0,dayText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan ssDay =
                                    new ForegroundColorSpan(Color.BLACK);
                            ssb.setSpan(ssDay,0,dayText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvDay.setText(ssb);
                    }else{
                        String pricetext;
                        // A status other than "1" hides the price, but the text still keeps a line
                        // break after the day.
                        if(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean)day.getData()).getStatus().equals("1")){
                            // Truncates rather than rounds, so "128.9" shows as "¥128".
                            pricetext = "¥" + (int)Float.parseFloat((((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean)day.getData()).getAdultPrice()));
                        }else {
                            pricetext = "";
                        }
                        final String dayText = String.valueOf(day.getDay()) + "\n" + pricetext;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(dayText);
                        if (isSelected) {
                            ForegroundColorSpan ssDay =
                                    new ForegroundColorSpan(Color.WHITE);
                            // The day span covers just the digits; for day 15 that is characters 0
                            // to 2.
                            ssb.setSpan(ssDay, 0, String.valueOf(day.getDay()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan ssPrice =
                                    new ForegroundColorSpan(Color.WHITE);
                            // +1 covers the line break between day and price
                            ssb.setSpan(ssPrice,String.valueOf(day.getDay()).length()
                                    ,String.valueOf(day.getDay()).length()+pricetext.length()+1
                                    ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan ssDay =
                                    new ForegroundColorSpan(Color.BLACK);
                            ssb.setSpan(ssDay, 0, String.valueOf(day.getDay()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan ssPrice =
                                    new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.appGreen));

                            ssb.setSpan(ssPrice,String.valueOf(day.getDay()).length()
                                    ,String.valueOf(day.getDay()).length()+pricetext.length()+1
                                    ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvDay.setText(ssb);
                    }
                }else{
                    // These days get one plain colour through setTextColor instead of spans.
                    tvDay.setTextColor(ContextCompat.getColor(mContext,R.color.common_gray_e0));
                    if((int) Double.parseDouble((((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice()))==0){
                        tvDay.setText(String.valueOf(day.getDay()));
                    }else{
                        tvDay.setText(String.valueOf(day.getDay()) + "\n¥"
                                + (int)Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean)day.getData()).getAdultPrice()));
                    }
                }
            } catch (ParseException e) {
                // On a parse failure the cell keeps its previous text, but the selection state and
                // animation below still apply.
                e.printStackTrace();
            }

            tvDay.setSelected(isSelected);

            if(!oldSelected && isSelected){
                AnimatorSet animatorSet = new AnimatorSet();

                // Scales the cell from half size to full size in both axes over 500 ms with a
                // bounce.
                animatorSet.setInterpolator(
                        AnimationUtils.loadInterpolator(mContext, android.R.anim.bounce_interpolator));

                animatorSet.play(ObjectAnimator.ofFloat(tvDay, "scaleX", 0.5f, 1f))
                        .with(ObjectAnimator.ofFloat(tvDay, "scaleY", 0.5f, 1f));
                animatorSet.setDuration(500).start();
            }
        }

        @Override
        public void setPrevMonthDayText(FullDay day) {
            // Days of the previous month show only their number, in c_999999.
            tvDay.setTextColor(mPrevMonthDayTextColor);
            tvDay.setText(String.valueOf(day.getDay()));
        }

        @Override
        public void setNextMonthDayText(FullDay day) {
            tvDay.setTextColor(mNextMonthDayTextColor);
            tvDay.setText(String.valueOf(day.getDay()));
        }

        @Override
        public void setBeforeDayText(FullDay day) {
            tvDay.setTextColor(ContextCompat.getColor(mContext,R.color.common_text_9));
            // The price is concatenated as a double, so "128" shows as "¥128.0", unlike the
            // truncated int used in setCurrentMonthDayText.
            tvDay.setText(String.valueOf(day.getDay()) + "\n¥"
                    + Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean)day.getData()).getAdultPrice()));
        }

    }
}
