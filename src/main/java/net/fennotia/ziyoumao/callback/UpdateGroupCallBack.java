/*
 * Single-method listener notified of an update event, carrying no data.
 */
package net.fennotia.ziyoumao.callback;

public interface UpdateGroupCallBack {

    void updateEvent();
}
