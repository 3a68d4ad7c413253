/*
 * Stand-in for the UMeng share SDK: a web link to share. Nothing is shared here, so what it is
 * given is not kept. Not the vendor's code.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
