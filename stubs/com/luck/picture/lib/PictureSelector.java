/*
 * Stand-in for the PictureSelector gallery library: there is no gallery or camera here, so
 * "opening the gallery" starts PictureSelectorActivity, which hands back the image files of the
 * folder named by the system property ziyoumao.gallery. Not the library's code.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The picked files, in the order the gallery gave them; empty when data holds none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_RESULT);
            if (paths != null) {
                for (String path : paths) {
                    result.add(new LocalMedia(path));
                }
            }
        }
        return result;
    }
}
