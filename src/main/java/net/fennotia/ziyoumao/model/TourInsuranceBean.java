/*
 * Holds a reply's list of insurance items, each with Id, Name, Price and Memo strings. ItemsBean
 * is Parcelable, so one item can travel on its own in an Intent or be nested in another object's
 * Parcel. writeToParcel and the Parcel constructor must handle the four strings in the same order.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TourInsuranceBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Parcelable: it travels in Intents and inside the Parcel of ServiceBean.ItemsBean.
     */
    public static class ItemsBean implements Parcelable {
        private String Id;
        private String Name;
        private String Price;
        private String Memo;

        public ItemsBean() {
        }

        /**
         * Reads Id, Name, Price and Memo in the order they were written. When this item is nested
         * in another Parcel, reading a wrong number of strings here would also shift every field
         * that the outer object reads after it.
         */
        protected ItemsBean(Parcel in) {
            Id = in.readString();
            Name = in.readString();
            Price = in.readString();
            Memo = in.readString();
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getPrice() {
            return Price;
        }

        public String getMemo() {
            return Memo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Name);
            dest.writeString(Price);
            dest.writeString(Memo);
        }

        /**
         * Android finds this field by its exact name when it rebuilds an ItemsBean, whether alone
         * or nested in another Parcel.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
