/*
 * Holds a list of resource items, each of which can be written to an Android Parcel and rebuilt
 * from it, so that one item can be handed on. writeToParcel and the Parcel constructor walk the
 * same twenty string fields in the same order. CREATOR is what the platform calls to rebuild
 * items.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OwnResourceBean extends JsonBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Parcelable so MineScenicActivity can pass one resource to InfoCollectActivity.
     */
    public static class ItemsBean implements Parcelable {
        /**
         * Client-side copy of IsCollect; not written to the Parcel.
         */
        public String isCollect;
        private String Id;
        private String Name;
        private String Type;
        private String Status;
        private String Address;
        private String Phone;
        private String MainImage;
        private String Image1;
        private String Text1;
        private String Image2;
        private String Text2;
        /**
         * Latitude, Longitude and Distance are strings, so map or distance code must parse them. A
         * null value survives the Parcel round trip as null, because writeString and readString
         * accept it.
         */
        private String Latitude;
        private String Longitude;
        private String Distance;
        private String Scan;
        private String Collect;
        private String IsCollect;
        private String CircleId;
        private String CircleName;
        private String ShareUrl;

        /**
         * Leaves every field null. It is needed beside the Parcel constructor, because declaring
         * that constructor removes Java's implicit default one.
         */
        public ItemsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds
         * values by position, not by name. If two lines were swapped, for example Latitude and
         * Longitude, each would silently take the other's value. A new field must go in the same
         * place in both methods.
         */
        protected ItemsBean(Parcel in) {
            Id = in.readString();
            Name = in.readString();
            Type = in.readString();
            Status = in.readString();
            Address = in.readString();
            Phone = in.readString();
            MainImage = in.readString();
            Image1 = in.readString();
            Text1 = in.readString();
            Image2 = in.readString();
            Text2 = in.readString();
            Latitude = in.readString();
            Longitude = in.readString();
            Distance = in.readString();
            Scan = in.readString();
            Collect = in.readString();
            IsCollect = in.readString();
            CircleId = in.readString();
            CircleName = in.readString();
            ShareUrl = in.readString();
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getType() {
            return Type;
        }

        public String getStatus() {
            return Status;
        }

        public String getAddress() {
            return Address;
        }

        public String getPhone() {
            return Phone;
        }

        public String getMainImage() {
            return MainImage;
        }

        public String getImage1() {
            return Image1;
        }

        public String getText1() {
            return Text1;
        }

        public String getImage2() {
            return Image2;
        }

        public String getText2() {
            return Text2;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getDistance() {
            return Distance;
        }

        public String getScan() {
            return Scan;
        }

        public String getCollect() {
            return Collect;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public String getCircleId() {
            return CircleId;
        }

        public String getCircleName() {
            return CircleName;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        /**
         * Returns 0 because the item holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags and writes every field the same way whatever the flags say.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(Name);
            dest.writeString(Type);
            dest.writeString(Status);
            dest.writeString(Address);
            dest.writeString(Phone);
            dest.writeString(MainImage);
            dest.writeString(Image1);
            dest.writeString(Text1);
            dest.writeString(Image2);
            dest.writeString(Text2);
            dest.writeString(Latitude);
            dest.writeString(Longitude);
            dest.writeString(Distance);
            dest.writeString(Scan);
            dest.writeString(Collect);
            dest.writeString(IsCollect);
            dest.writeString(CircleId);
            dest.writeString(CircleName);
            dest.writeString(ShareUrl);
        }

        /**
         * Android looks up this public static CREATOR field by name when it rebuilds an item from
         * a Parcel, so it must keep that name and stay static. createFromParcel hands the Parcel
         * to the Parcel constructor.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                // Returns an array of nulls of the asked size, for the platform to fill.
                return new ItemsBean[size];
            }
        };
    }
}
