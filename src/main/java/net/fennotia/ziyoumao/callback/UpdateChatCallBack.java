/*
 * Single-method listener that receives an untyped object on each update.
 */
package net.fennotia.ziyoumao.callback;

public interface UpdateChatCallBack {

    void updateEvent(Object object);
}
