/*
 * Stand-in for the UMeng share SDK: an image to share. Nothing is shared here, so the address it
 * is given is not kept. Not the vendor's code.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
