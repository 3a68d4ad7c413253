/*
 * Tracks one image to upload, with its path, a status code, a progress value and two ids, and
 * makes it Parcelable. The three public fields are read and written directly, while the two ids
 * use accessors. writeToParcel and the Parcel constructor must list the five values in the same
 * order.
 */
package net.fennotia.ziyoumao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于记录要上传图片的信息
 */

public class UploadPhotoBean implements Parcelable {
    /**
     * 图片地址
     */
    public String path;
    /**
     * 记录状态码
     */
    public int code;
    /**
     * 进度
     */
    public int progress;
    /**
     * 相册id
     */
    private String subAlbumId;
    /**
     * 图片id
     */
    private String photoId;


    public String getSubAlbumId() {
        return subAlbumId;
    }

    public void setSubAlbumId(String subAlbumId) {
        this.subAlbumId = subAlbumId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is path, code, progress, subAlbumId, photoId; the Parcel constructor reads in
     * this order, so any new field must be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.code);
        dest.writeInt(this.progress);
        dest.writeString(this.subAlbumId);
        dest.writeString(this.photoId);
    }

    public UploadPhotoBean() {
    }

    /**
     * code and progress are ints, so after a round trip they keep their values; a fresh instance
     * from the no-arg constructor has both at 0.
     */
    protected UploadPhotoBean(Parcel in) {
        this.path = in.readString();
        this.code = in.readInt();
        this.progress = in.readInt();
        this.subAlbumId = in.readString();
        this.photoId = in.readString();
    }

    public static final Parcelable.Creator<UploadPhotoBean> CREATOR = new Parcelable.Creator<UploadPhotoBean>() {
        @Override
        public UploadPhotoBean createFromParcel(Parcel source) {
            return new UploadPhotoBean(source);
        }

        @Override
        public UploadPhotoBean[] newArray(int size) {
            return new UploadPhotoBean[size];
        }
    };
}
