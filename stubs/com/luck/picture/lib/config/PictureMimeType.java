/*
 * Stand-in for the PictureSelector gallery library: the kind of media a gallery request asks
 * for. Only images exist here. Not the library's code.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
