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

    private final String charset;
    final List<Param> queryParams = new ArrayList<>();
    final List<Param> bodyParams = new ArrayList<>();

    public RequestParams() {
        this("UTF-8");
    }

    /**
     * @param charset encoding of the parameter text
     */
    public RequestParams(String charset) {
        this.charset = charset;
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

    String getCharset() {
        return charset;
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
            builder.append(URLEncoder.encode(param.name, charset)).append('=')
                    .append(URLEncoder.encode(param.value == null ? "" : param.value.toString(), charset));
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
