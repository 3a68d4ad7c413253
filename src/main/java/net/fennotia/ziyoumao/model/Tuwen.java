/*
 * Holds one image string and one introduction text and lets them travel between Android components
 * as a Parcelable. writeToParcel writes the two strings in a fixed order, and the Parcel
 * constructor reads them back in that same order through readFromParcel.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务的图文信息
 */

public class Tuwen implements Parcelable{
    private String ServiceImage;
    private String ServiceIntroduce;

    public Tuwen() {
    }

    protected Tuwen(Parcel in){
        readFromParcel(in);
    }

    /**
     * Must read in exactly the order writeToParcel writes, image first then introduction; swapping
     * either side would put each value in the other field.
     */
    private void readFromParcel(Parcel in){
        ServiceImage = in.readString();
        ServiceIntroduce = in.readString();
    }

    public void setServiceImage(String ServiceImage) {
        this.ServiceImage = ServiceImage;
    }

    public String getServiceImage() {
        return ServiceImage;
    }

    public void setServiceIntroduce(String ServiceIntroduce) {
        this.ServiceIntroduce = ServiceIntroduce;
    }

    public String getServiceIntroduce() {
        return ServiceIntroduce;
    }


    /**
     * Zero says the parcel holds no file descriptors, which is true since only two strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(this.ServiceImage);
        parcel.writeString(this.ServiceIntroduce);

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<Tuwen> CREATOR = new Creator<Tuwen>() {
        @Override
        public Tuwen createFromParcel(Parcel source) {
            return new Tuwen(source);
        }

        @Override
        public Tuwen[] newArray(int size) {
            return new Tuwen[size];
        }
    };
}
