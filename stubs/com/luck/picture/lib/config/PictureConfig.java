/*
 * Stand-in for the PictureSelector gallery library: the request code that callers compare in
 * onActivityResult (the one utils/CatUtils.openGallery(Context) asks with). Not the library's code.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
