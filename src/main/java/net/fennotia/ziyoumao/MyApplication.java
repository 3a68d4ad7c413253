package net.fennotia.ziyoumao;

import com.lidroid.xutils.HttpUtils;

/**
 * Holds the HTTP client that the older version's screens send all their requests through.
 */
public class MyApplication {

    public static HttpUtils httpUtils = new HttpUtils();
}
