/*
 * Stand-in for the xUtils 2 HTTP module (com.lidroid.xutils), written from this app's calls; not
 * the library's code.
 */
package com.lidroid.xutils.http.client;

/**
 * Holds the request methods the app sends.
 */
public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, DELETE
    }
}
