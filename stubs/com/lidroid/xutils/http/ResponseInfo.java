/*
 * Stand-in for the xUtils 2 HTTP module (com.lidroid.xutils), written from this app's calls; not
 * the library's code.
 */
package com.lidroid.xutils.http;

/**
 * A successful response: the body text, or the downloaded file.
 */
public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
