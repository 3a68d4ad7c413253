/*
 * Supplies the day cells for a price calendar: inflateDayView builds a holder from
 * layout_dayview_custom, and the calendar then calls the holder's setters to draw each day as a
 * current-month, previous-month, next-month or earlier day. Current-month cells show the day
 * number with the adult price underneath. Days the date check rejects are greyed, and the text is
 * recolored when a cell is selected. Each FullDay's data is cast to DayPriceInfoBean, so any other
 * data type fails with a ClassCastException.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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

public class TourPriceDayView extends DayViewInflater {


    public TourPriceDayView(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup root) {
        // Inflated with attachToRoot false so the calendar places the cell itself.
        View view = mLayoutInflater.inflate(R.layout.layout_dayview_custom, root, false);
        return new CustomDayViewHolder(view);
    }

    public static class CustomDayViewHolder extends DayViewHolder {

        protected TextView tvDay;

        //日期默认状态下的颜色
        private int mPrevMonthDayTextColor;
        /**
         * Adjacent-month colors are read once per holder rather than on every bind.
         */
        private int mNextMonthDayTextColor;

        public CustomDayViewHolder(View itemView) {
            super(itemView);

            tvDay = (TextView) itemView.findViewById(R.id.tvDay);

            mPrevMonthDayTextColor = ContextCompat.getColor(mContext, R.color.c_999999);
            mNextMonthDayTextColor = ContextCompat.getColor(mContext, R.color.c_dddddd);
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean selected) {
            // Remembers the prior selection so the bounce plays only when a cell becomes selected,
            // not when an already selected cell is bound again.
            boolean old = tvDay.isSelected();
            // Month and day go into the date string unpadded, unlike the "00" formatting used by
            // the selection listener. The price is truncated by an int cast, so an adult price of
            // "0.8" counts as zero and shows only the day number.
            try {
                //如果当前日期在以后的某一天</br>
                if (SmallUtil.isAfter(day.getYear() + "-"
                        + day.getMonth() + "-" + day.getDay())) {
                    //如果当天的价格为0</br>
                    if ((int) Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice()) == 0) {
                        // Zero-price cell: just the day number, white when selected and black
                        // otherwise.
                        String hint = String.valueOf(day.getDay());
                        SpannableStringBuilder builder2 = new SpannableStringBuilder(hint);
                        if (selected) {
                            builder2.setSpan(new ForegroundColorSpan(0xffffffff), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            builder2.setSpan(new ForegroundColorSpan(0xff000000), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvDay.setText(builder2);
                    } else {
                        // The price label appears only when status is "1"; for any other status
                        // price stays empty and the cell shows the day followed by a newline.
                        String price = "";
                        //当天的状态如果为1</br>
                        if (((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getStatus().equals("1")) {
                            price = "¥" + (int) Float.parseFloat(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice());
                        }
                        String hint = String.valueOf(day.getDay()) + "\n" + price;
                        SpannableStringBuilder builder2 = new SpannableStringBuilder(hint);
                        if (selected) {
                            builder2.setSpan(new ForegroundColorSpan(0xffffffff), 0, String.valueOf(day.getDay()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The second span starts at the newline and runs to the end: for day
                            // 15 and price "¥300", the text "15\n¥300" has length 7, so the spans
                            // cover 0–2 and 2–7.
                            builder2.setSpan(new ForegroundColorSpan(0xffffffff), String.valueOf(day.getDay()).length(), String.valueOf(day.getDay()).length() + price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            builder2.setSpan(new ForegroundColorSpan(0xff000000), 0, String.valueOf(day.getDay()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // When unselected, the price takes app_helper_color while the day
                            // number stays black.
                            builder2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_helper_color)), String.valueOf(day.getDay()).length(), String.valueOf(day.getDay()).length() + price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        tvDay.setText(builder2);
                    }
                } else {
                    // Days the check rejects get one plain grey color with no spans and show the
                    // price whatever their status.
                    tvDay.setTextColor(ContextCompat.getColor(mContext,R.color.common_gray_e0));
                    if ((int) Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice()) == 0) {
                        tvDay.setText(String.valueOf(day.getDay()));
                    } else {
                        tvDay.setText(String.valueOf(day.getDay()) + "\n" + "¥" + (int) Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice()));
                    }

                }
            } catch (ParseException e) {
                // On a ParseException the text is left as it was, but the selection state and
                // animation below still apply.
                e.printStackTrace();
            }
            tvDay.setSelected(selected);
            if (!old && selected) {
                // Scales the cell from half size to full on both axes together, with a bounce,
                // over 500 ms.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                        android.R.anim.bounce_interpolator));
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(tvDay, "scaleX", 0.5f, 1);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(tvDay, "scaleY", 0.5f, 1);
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.setDuration(500).start();
            }
        }

        @Override
        public void setPrevMonthDayText(FullDay day) {
            tvDay.setTextColor(mPrevMonthDayTextColor);//日期字体颜色
            tvDay.setText(String.valueOf(day.getDay()));//将天放在日期中
        }

        @Override
        public void setNextMonthDayText(FullDay day) {
            tvDay.setTextColor(mNextMonthDayTextColor);//下一个月日期字体颜色
            tvDay.setText(String.valueOf(day.getDay()));//下个月的日期,显示在网格上
        }

        @Override
        public void setBeforeDayText(FullDay day) {
            // Shows the untruncated double, so a price of 300 reads "¥300.0", unlike the integer
            // prices in current-month cells.
            tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_9));
            //将价格设置为当前日期的下方
            tvDay.setText(String.valueOf(day.getDay()) + "\n" + "¥" + (Double.parseDouble(((ServicePriceBean.MonthPriceInfoBean.DayPriceInfoBean) day.getData()).getAdultPrice())));

        }
    }
}
