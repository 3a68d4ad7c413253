/*
 * Stand-in for the PictureSelector gallery library's picking screen: it shows nothing and
 * finishes at once, handing back, as a gallery would, the image files (jpg, jpeg, png) of the
 * folder named by the system property ziyoumao.gallery, sorted by name, at most as many as
 * asked. With no such file it ends as a gallery left without a choice (RESULT_CANCELED).
 * Not the library's code.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    static final String EXTRA_RESULT = "selectList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        ArrayList<String> paths = new ArrayList<String>();
        String folder = System.getProperty("ziyoumao.gallery");
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (paths.size() >= max) {
                    break;
                }
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }
}
