/*
 * Receives progress updates as a current amount against a total.
 */
package net.fennotia.ziyoumao.callback;

public interface HttpCallBack {
    void onLoading(long total, long current);
}
