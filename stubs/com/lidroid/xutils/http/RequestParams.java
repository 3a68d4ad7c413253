/*
 * Stand-in for the xUtils 2 HTTP module (com.lidroid.xutils), written from this app's calls; not
 * the library's code.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of a request: query parameters go into the URL, body parameters into a form body
 * (multipart when a file is among them). A null value is sent as empty text.
 */
public class RequestParams {

    /** Encoding of the parameter text, and of the response text. */
    static final String CHARSET = "UTF-8";

    final List<Param> queryParams = new ArrayList<>();
    final List<Param> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    /**
     * The app passes the request's URL here, and the same URL to the call that sends it, so it
     * is not kept.
     */
    public RequestParams(String url) {
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new Param(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Param(name, file));
    }

    boolean hasFile() {
        for (Param param : bodyParams) {
            if (param.value instanceof File) {
                return true;
            }
        }
        return false;
    }

    /**
     * name=value pairs joined by '&', URL-encoded.
     */
    String encode(List<Param> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Param param : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(param.name, CHARSET)).append('=')
                    .append(URLEncoder.encode(param.value == null ? "" : param.value.toString(), CHARSET));
        }
        return builder.toString();
    }

    static final class Param {
        final String name;
        final Object value;

        Param(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
