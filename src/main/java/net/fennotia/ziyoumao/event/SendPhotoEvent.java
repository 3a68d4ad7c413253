/*
 * Event holding a list of UploadPhotoBean entries; the reference is stored and returned as given,
 * and a setter lets it be swapped.
 */
package net.fennotia.ziyoumao.event;

import java.util.ArrayList;

import net.fennotia.ziyoumao.model.UploadPhotoBean;

public class SendPhotoEvent {
    private ArrayList<UploadPhotoBean> photoList;

    public SendPhotoEvent(ArrayList<UploadPhotoBean> photoList) {
        this.photoList = photoList;
    }

    public ArrayList<UploadPhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<UploadPhotoBean> photoList) {
        this.photoList = photoList;
    }
}
