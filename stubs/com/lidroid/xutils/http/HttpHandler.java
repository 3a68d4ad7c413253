/*
 * Stand-in for the xUtils 2 HTTP module (com.lidroid.xutils), written from this app's calls; not
 * the library's code.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

/**
 * One request over HttpURLConnection, run on a background thread; its callbacks are posted to
 * the main thread. {@link #cancel()} stops it and drops the callbacks still to come.
 *
 * @param <T> String (response text) or File (download target)
 */
public class HttpHandler<T> implements Runnable {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final int PROGRESS_STEP = 64 * 1024;

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /**
     * @param target null to read the response as text, else the file the response is saved to
     */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
                       RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.target = target;
        this.callBack = callBack;
    }

    /**
     * Cancelling only drops the callbacks still to come, and the callback hears nothing of it;
     * xUtils 2 also calls the callback's onCancelled when a request is cancelled.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        // No onStart callback is sent before the request in this stub, unlike xUtils 2, which
        // reports the start to the callback first.
        try {
            String query = params.encode(params.queryParams);
            String fullUrl = query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query;
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection = conn;
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod(method.name());
            if (method != HttpRequest.HttpMethod.GET && !params.bodyParams.isEmpty()) {
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                InputStream error = conn.getErrorStream();
                String text = error != null ? readText(error) : conn.getResponseMessage();
                fail(new HttpException(text), text);
                return;
            }
            if (target == null) {
                succeed(readText(conn.getInputStream()));
            } else {
                succeed(save(conn));
            }
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (!params.hasFile()) {
            byte[] body = params.encode(params.bodyParams).getBytes(RequestParams.CHARSET);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + RequestParams.CHARSET);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return;
        }
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setChunkedStreamingMode(0);
        try (OutputStream out = conn.getOutputStream()) {
            for (RequestParams.Param param : params.bodyParams) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.name).append('"');
                if (param.value instanceof File) {
                    File file = (File) param.value;
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(type != null ? type : "application/octet-stream")
                            .append("\r\n\r\n");
                    out.write(head.toString().getBytes(RequestParams.CHARSET));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                } else {
                    head.append("\r\n\r\n").append(param.value == null ? "" : param.value.toString());
                    out.write(head.toString().getBytes(RequestParams.CHARSET));
                }
                out.write("\r\n".getBytes(RequestParams.CHARSET));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(RequestParams.CHARSET));
        }
    }

    private String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            copy(stream, buffer);
        }
        return buffer.toString(RequestParams.CHARSET);
    }

    private File save(HttpURLConnection conn) throws IOException {
        final long total = conn.getContentLength();
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long current = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // Progress is reported after each further 64 KB saved, not at the callback's time
                // rate as in xUtils 2; an upload reports no progress here, and every report passes
                // false for uploading.
                if (current - reported >= PROGRESS_STEP) {
                    reported = current;
                    loading(total, current);
                }
            }
        }
        loading(total, current);
        return target;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private void loading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result) {
        final ResponseInfo<T> info = new ResponseInfo<>((T) result);
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(final Runnable runnable) {
        if (cancelled || callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }
}
