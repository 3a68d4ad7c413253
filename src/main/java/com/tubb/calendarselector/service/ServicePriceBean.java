/*
 * Data holder for a tour's ticket price calendar: the tour ID, a title, a subtitle, From and To
 * strings, and a list of months. Each month holds a YearMonth string and a list of day entries
 * with adult price, child price, status, day and weekday, all stored as strings. The month and day
 * beans implement Parcelable so they can travel through Android Parcels, but the outer bean does
 * not. Each bean writes its fields in a fixed order, and its Parcel constructor reads them back in
 * exactly that order.
 */
package com.tubb.calendarselector.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.tubb.calendarselector.library.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票价格日历
 */
public class ServicePriceBean extends JsonBean{

    private String TourId;
    private String Title;
    private String SubTitle;
    private String From;
    private String To;

    /**
     * Stays null until set. The getter returns the stored list itself rather than a copy.
     */
    private List<MonthPriceInfoBean> MonthPriceInfo;

    public String getTourId() {
        return TourId;
    }

    public void setTourId(String TourId) {
        this.TourId = TourId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String From) {
        this.From = From;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String To) {
        this.To = To;
    }

    public List<MonthPriceInfoBean> getMonthPriceInfo() {
        return MonthPriceInfo;
    }

    public void setMonthPriceInfo(List<MonthPriceInfoBean> MonthPriceInfo) {
        this.MonthPriceInfo = MonthPriceInfo;
    }

    public static class MonthPriceInfoBean implements Parcelable {
        private String YearMonth;

        private List<DayPriceInfoBean> DayPriceInfo;

        public String getYearMonth() {
            return YearMonth;
        }

        public void setYearMonth(String YearMonth) {
            this.YearMonth = YearMonth;
        }

        public List<DayPriceInfoBean> getDayPriceInfo() {
            return DayPriceInfo;
        }

        public void setDayPriceInfo(List<DayPriceInfoBean> DayPriceInfo) {
            this.DayPriceInfo = DayPriceInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.YearMonth);
            dest.writeList(this.DayPriceInfo);
        }

        public MonthPriceInfoBean() {
        }

        protected MonthPriceInfoBean(Parcel in) {
            this.YearMonth = in.readString();
            // readList adds entries to an existing list, so a fresh list is created first. The
            // class loader of DayPriceInfoBean lets the Parcel find the class when it rebuilds the
            // entries. If the list was null when written, it comes back empty rather than null.
            this.DayPriceInfo = new ArrayList<DayPriceInfoBean>();
            in.readList(this.DayPriceInfo, DayPriceInfoBean.class.getClassLoader());
        }

        /**
         * Android looks up this CREATOR field to rebuild instances. newArray only allocates an
         * array, and every slot starts as null.
         */
        public static final Parcelable.Creator<MonthPriceInfoBean> CREATOR = new Parcelable.Creator<MonthPriceInfoBean>() {
            @Override
            public MonthPriceInfoBean createFromParcel(Parcel source) {
                return new MonthPriceInfoBean(source);
            }

            @Override
            public MonthPriceInfoBean[] newArray(int size) {
                return new MonthPriceInfoBean[size];
            }
        };

        public static class DayPriceInfoBean implements Parcelable {
            private String AdultPrice;
            private String ChildrenPrce;
            private String Status;
            private String Day;
            private String Week;

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getDay() {
                return Day;
            }

            public void setDay(String Day) {
                this.Day = Day;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }

            public String getAdultPrice() {
                return AdultPrice;
            }

            public void setAdultPrice(String AdultPrice) {
                this.AdultPrice = AdultPrice;
            }

            public String getChildrenPrce() {
                return ChildrenPrce;
            }

            public void setChildrenPrce(String ChildrenPrce) {
                this.ChildrenPrce = ChildrenPrce;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Day);
                dest.writeString(this.Week);
                dest.writeString(this.AdultPrice);
                dest.writeString(this.ChildrenPrce);
                dest.writeString(this.Status);
            }

            public DayPriceInfoBean() {
            }

            protected DayPriceInfoBean(Parcel in) {
                this.Day = in.readString();
                this.Week = in.readString();
                this.AdultPrice = in.readString();
                this.ChildrenPrce = in.readString();
                this.Status = in.readString();
            }

            /**
             * Rebuilds day entries through the Parcel constructor, which also runs for each
             * element when a month's list is read back.
             */
            public static final Parcelable.Creator<DayPriceInfoBean> CREATOR = new Parcelable.Creator<DayPriceInfoBean>() {
                @Override
                public DayPriceInfoBean createFromParcel(Parcel source) {
                    return new DayPriceInfoBean(source);
                }

                @Override
                public DayPriceInfoBean[] newArray(int size) {
                    return new DayPriceInfoBean[size];
                }
            };
        }
    }
}
