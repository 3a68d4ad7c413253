/*
 * Gives the calendar library day cells inflated from layout_dayview_custom, each wrapped in
 * AnimDayViewHolder, which the library then calls with one setter per kind of day. Days of the
 * shown month get the price line from dayText and a green background when selected. Days of the
 * neighbouring months show only the number, in grey. Cells passed to setBeforeDayText show number
 * and price in a lighter grey. The bounce comes from comparing the cell's selected flag before and
 * after each update, so every setter that clears the flag readies the cell to bounce when it is
 * next selected.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tubb.calendarselector.custom.DayViewHolder;
import com.tubb.calendarselector.custom.DayViewInflater;
import com.tubb.calendarselector.library.FullDay;
import com.tubb.calendarselector.library.HotelCalendarPriceBean;

import net.fennotia.ziyoumao.R;

/**
 * Day cells of the hotel calendars: the day number, with the room price on a second line when the
 * day carries one. A selected day turns green and bounces in.
 */
public class AnimDayViewInflater extends DayViewInflater {

    public AnimDayViewInflater(Context context) {
        super(context);
    }

    @Override
    public DayViewHolder inflateDayView(ViewGroup container) {
        // attachToRoot is false: the library places the returned view itself, and passing the
        // container still gives it matching layout parameters.
        View dayView = mLayoutInflater.inflate(R.layout.layout_dayview_custom, container, false);
        return new AnimDayViewHolder(dayView);
    }

    public static class AnimDayViewHolder extends DayViewHolder {

        protected TextView tvDay;
        private int mPrevMonthDayTextColor;
        private int mNextMonthDayTextColor;

        public AnimDayViewHolder(View dayView) {
            super(dayView);
            tvDay = (TextView) dayView.findViewById(R.id.tvDay);
            tvDay.setGravity(Gravity.CENTER);
            // Resolved once per holder, so recycled cells don't look the colours up on every bind.
            mPrevMonthDayTextColor = ContextCompat.getColor(mContext, R.color.c_999999);
            mNextMonthDayTextColor = ContextCompat.getColor(mContext, R.color.c_dddddd);
        }

        @Override
        public void setCurrentMonthDayText(FullDay day, boolean isSelected) {
            // Read before setSelected, so the bounce plays only when the cell becomes selected.
            boolean oldSelected = tvDay.isSelected();
            tvDay.setText(dayText(day));
            if (isSelected) {
                tvDay.setTextColor(Color.WHITE);
                tvDay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.appGreen));
            } else {
                tvDay.setTextColor(Color.BLACK);
                tvDay.setBackgroundColor(Color.TRANSPARENT);
            }
            tvDay.setSelected(isSelected);

            // Scales both axes from half size to full over 500 ms with a bounce, only on the
            // change from unselected to selected; binding an already selected cell again does not
            // replay it.
            if (!oldSelected && isSelected) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(
                        AnimationUtils.loadInterpolator(mContext, android.R.anim.bounce_interpolator));
                animatorSet.play(ObjectAnimator.ofFloat(tvDay, "scaleX", 0.5f, 1f))
                        .with(ObjectAnimator.ofFloat(tvDay, "scaleY", 0.5f, 1f));
                animatorSet.setDuration(500).start();
            }
        }

        @Override
        public void setPrevMonthDayText(FullDay day) {
            setOtherDay(day, mPrevMonthDayTextColor);
        }

        @Override
        public void setNextMonthDayText(FullDay day) {
            setOtherDay(day, mNextMonthDayTextColor);
        }

        @Override
        public void setBeforeDayText(FullDay day) {
            // Clearing the selected flag means a cell reused later for a selectable day bounces
            // again when selected.
            tvDay.setSelected(false);
            tvDay.setBackgroundColor(Color.TRANSPARENT);
            tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_e0));
            tvDay.setText(dayText(day));
        }

        private void setOtherDay(FullDay day, int color) {
            tvDay.setSelected(false);
            tvDay.setBackgroundColor(Color.TRANSPARENT);
            tvDay.setTextColor(color);
            // Neighbouring-month days never show a price, unlike dayText.
            tvDay.setText(String.valueOf(day.getDay()));
        }

        /**
         * "12" or, for a day with a room price, "12\n¥300".
         */
        private String dayText(FullDay day) {
            String text = String.valueOf(day.getDay());
            if (day.getData() instanceof HotelCalendarPriceBean.MonthRoomInfoBean.RoomPriceBean) {
                String price = ((HotelCalendarPriceBean.MonthRoomInfoBean.RoomPriceBean) day.getData()).getPrice();
                // A null or empty price leaves just the day number.
                if (!TextUtils.isEmpty(price)) {
                    text += "\n¥" + price;
                }
            }
            return text;
        }
    }
}
