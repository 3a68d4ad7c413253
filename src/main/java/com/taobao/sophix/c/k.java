/*
 * Holds the settings of a request that is assembled through the nested builder a. These are the
 * GET or POST method from enum b, the URL, header and parameter maps, a body object, a charset,
 * integer settings and flags. Construction runs p() once, which folds the parameter map either
 * into the URL query string or into a form-encoded body. After that, a(String) can replace the URL
 * and counts each replacement, and b() reports whether fewer than ten replacements have happened.
 */
package com.taobao.sophix.c;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class k {
    private static int p = 15000;
    private static int q = 15000;
    private static int r = 1;
    private b c = b.GET;
    private Map<String, String> d;
    private Map<String, String> e;
    private com.taobao.sophix.c.a g;
    private String f;
    private boolean i_2 = true;
    private boolean j = true;
    private URL b_3;
    private String h;
    private String a_7;
    private int l = 0;
    private int m = 0;
    private int n = 0;
    private int o = 0;
    private String k_3;
    private String s;
    private String t;

    /**
     * Copies every builder field first, because p() reads the method, the parameter map, the body
     * and the charset. Running p() here means the getters only ever see the merged URL or body.
     */
    private k(a builder) {
        this.c = builder.b_3;
        this.d = builder.c;
        this.e = builder.d;
        this.g = builder.f;
        this.f = builder.e;
        this.i_2 = builder.g;
        this.j = builder.h;
        this.a_7 = builder.a;
        this.k_3 = builder.i;
        this.m = builder.j;
        this.n = builder.k_3;
        this.o = builder.l;
        this.s = builder.m;
        this.t = builder.n;
        p();
    }

    /**
     * Encodes the parameter map with i.a using the charset from f(). An empty result leaves both
     * the URL and the body unchanged. The method returns the URL, but the constructor does not use
     * that return value.
     */
    private String p() {
        String query = i.a(this.e, f());
        if (!TextUtils.isEmpty(query)) {
            // Since the enum only has GET and POST, this branch runs only for a POST that has no
            // body yet. In that case the encoded parameters become the body.
            if (c != b.GET && (c != b.POST || g == null)) {
                // Otherwise create a new request body for request
                try {
                    g = new com.taobao.sophix.c.b(query.getBytes(f()));
                    // e() creates the header map when the builder gave none, so the Content-Type
                    // header can always be added here.
                    e().put("Content-Type", "application/x-www-form-urlencoded; charset=" + f());
                } catch (UnsupportedEncodingException e) {
                    // unsupported charset: the request keeps no body
                }
            } else {
                // If request has GET query or POST query and body at the same time, just append query to url
                StringBuilder strBuf = new StringBuilder(a_7);
                if (strBuf.indexOf("?") == -1) {
                    strBuf.append('?');
                } else {
                    if (a_7.charAt(a_7.length() - 1) != '&') {
                        strBuf.append('&');
                    }
                }
                a_7 = strBuf.append(query).toString();
            }
        }
        return a_7;
    }

    /**
     * Hands the stream to the body's a method and returns that method's result. Without a body
     * nothing is written and the result is 0.
     */
    public int a(OutputStream output) throws IOException {
        if (g != null) {
            return g.a(output);
        }
        return 0;
    }

    public String a() {
        return a_7;
    }

    public void a(int value) {
        this.o = value;
    }

    /**
     * Clears b_3 and h along with the URL, so values derived from the old URL do not outlive it.
     * Each call also raises l, the count that b() checks.
     */
    public void a(String url) {
        this.a_7 = url;
        this.b_3 = null;
        this.h = null;
        this.l = l + 1;
    }

    public void a(String key, String value) {
        if (d == null) {
            d = new HashMap<String, String>();
        }
        d.put(key, value);
    }

    /**
     * Stays true for the first ten URL replacements made through a(String), then becomes false.
     */
    public boolean b() {
        return l < 10;
    }

    public String c() {
        return h;
    }

    public b d() {
        return c;
    }

    public Map<String, String> e() {
        if (d == null) {
            d = new HashMap<String, String>();
        }
        return d;
    }

    /**
     * Falls back to "UTF-8" when no charset was set. Both p() and its body encoding depend on this
     * fallback.
     */
    public String f() {
        return f != null ? f : "UTF-8";
    }

    public boolean g() {
        return i_2;
    }

    public int h() {
        return n;
    }

    public int i() {
        return m;
    }

    public int j() {
        return o;
    }

    /**
     * Returns the static value r, which is 1 and shared by all instances.
     */
    public int k() {
        return r;
    }

    public String l() {
        return s;
    }

    public String m() {
        return t;
    }

    public enum b {
        GET("GET"), POST("POST");

        private String c;

        b(String c) {
            this.c = c;
        }

        @Override
        public String toString() {
            // Returns the method name exactly as given in the constant, such as "GET".
            return this.c;
        }
    }

    /**
     * Builder whose defaults are GET, both flags true, j and k_3 set to 15000 from k.p and k.q,
     * and l set to 0. Its setters return this so calls can be chained. a() builds k, and that runs
     * p() immediately.
     */
    public static class a {
        private b b_3 = b.GET;
        private String a;
        private Map<String, String> c;
        private Map<String, String> d;
        private com.taobao.sophix.c.a f;
        private String e;
        private boolean g = true;
        private boolean h = true;
        private String i;
        private int j = k.p;
        private int k_3 = k.q;
        private int l = 0;
        private String m;
        private String n;

        public a a(String url) {
            this.a = url;
            return this;
        }

        public k a() {
            return new k(this);
        }

        public a b(String value) {
            this.m = value;
            return this;
        }

        public a c(String value) {
            this.n = value;
            return this;
        }
    }
}
