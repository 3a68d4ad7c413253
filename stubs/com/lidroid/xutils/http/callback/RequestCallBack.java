/*
 * Stand-in for the xUtils 2 HTTP module (com.lidroid.xutils), written from this app's calls; not
 * the library's code.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Result of a request, called on the main thread.
 *
 * @param <T> String for {@code send}, File for {@code download}
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /**
     * Progress of a download: bytes so far of total (-1 when the server gives no length).
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
