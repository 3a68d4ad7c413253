/*
 * Stand-in for a class of the Sophix hotfix SDK (com.taobao.sophix.c), written only from the calls
 * in this app's k.java; not the vendor's code.
 */
package com.taobao.sophix.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Query text of a parameter map.
 */
public class i {

    /**
     * key=value pairs joined by '&', URL-encoded in the charset; null for no parameters or an
     * unsupported charset.
     */
    public static String a(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return builder.toString();
    }
}
