/*
 * Carries a reply's list of contacts, each with an Id, RealName and SfzNo string. ContactsBean can
 * be written into a Parcel and rebuilt from one, so a list of contacts can be passed in Intents.
 * Only those three strings cross the Parcel, so on every rebuilt copy isSelect starts as false.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceContactBean extends JsonBean {
    private List<ContactsBean> Contacts;

    public List<ContactsBean> getContacts() {
        return Contacts;
    }

    /**
     * Parcelable so selected contacts can travel between screens in ArrayList extras.
     */
    public static class ContactsBean implements Parcelable {
        /**
         * Client-side selection state; not written to the Parcel.
         */
        public boolean isSelect;
        private String Id;
        private String RealName;
        private String SfzNo;

        public ContactsBean() {
        }

        /**
         * Reads the strings in the order writeToParcel wrote them: Id, RealName, SfzNo. Changing
         * one order without the other silently swaps fields, for example Id would hold the real
         * name.
         */
        protected ContactsBean(Parcel in) {
            Id = in.readString();
            RealName = in.readString();
            SfzNo = in.readString();
        }

        public String getId() {
            return Id;
        }

        public String getRealName() {
            return RealName;
        }

        public String getSfzNo() {
            return SfzNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(Id);
            dest.writeString(RealName);
            dest.writeString(SfzNo);
        }

        /**
         * Parcelable requires this exact public static name. Android looks it up by reflection to
         * rebuild single ContactsBeans and arrays of them.
         */
        public static final Creator<ContactsBean> CREATOR = new Creator<ContactsBean>() {
            @Override
            public ContactsBean createFromParcel(Parcel in) {
                return new ContactsBean(in);
            }

            @Override
            public ContactsBean[] newArray(int size) {
                return new ContactsBean[size];
            }
        };
    }
}
