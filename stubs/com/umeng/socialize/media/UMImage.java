/*
 * Stand-in for the UMeng share SDK: an image to share, kept as the address it was given.
 * Not the vendor's code.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
