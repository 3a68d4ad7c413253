/*
 * Holds a reply's list of tours, each with TourId, Title, From, To and Price as strings.
 * TourListBean is Parcelable. writeToParcel writes the five strings in a fixed order, and the
 * Parcel constructor, called through CREATOR when a tour is unpacked from an Intent, reads them
 * back in that same order.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServicePriceListBean extends JsonBean {
    private List<TourListBean> TourList;

    public List<TourListBean> getTourList() {
        return TourList;
    }

    /**
     * Parcelable so ServicePriceActivity can pass one tour to ServiceCalendarActivity.
     */
    public static class TourListBean implements Parcelable {
        private String TourId;
        private String Title;
        private String From;
        private String To;
        private String Price;

        public TourListBean() {
        }

        /**
         * The order must match writeToParcel: TourId, Title, From, To, Price. A new field has to
         * be added at the same position in both, or every later field shifts by one.
         */
        protected TourListBean(Parcel in) {
            TourId = in.readString();
            Title = in.readString();
            From = in.readString();
            To = in.readString();
            Price = in.readString();
        }

        public String getTourId() {
            return TourId;
        }

        public String getTitle() {
            return Title;
        }

        public String getFrom() {
            return From;
        }

        public String getTo() {
            return To;
        }

        public String getPrice() {
            return Price;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TourId);
            dest.writeString(Title);
            dest.writeString(From);
            dest.writeString(To);
            dest.writeString(Price);
        }

        /**
         * Android finds this field by its exact name when it unparcels a TourListBean or an array
         * of them.
         */
        public static final Creator<TourListBean> CREATOR = new Creator<TourListBean>() {
            @Override
            public TourListBean createFromParcel(Parcel in) {
                return new TourListBean(in);
            }

            @Override
            public TourListBean[] newArray(int size) {
                return new TourListBean[size];
            }
        };
    }
}
