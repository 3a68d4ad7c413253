/*
 * Stand-in for the multi-image-selector library's picking screen: there is no gallery or camera
 * here, so it shows nothing and finishes at once, handing back in EXTRA_RESULT, as a gallery
 * would, the images already selected ("default_list") followed by the image files (jpg, jpeg,
 * png) of the folder named by the system property ziyoumao.gallery, sorted by name, at most
 * EXTRA_SELECT_COUNT in all. With nothing to hand back it ends as a gallery left without a
 * choice (RESULT_CANCELED). Not the library's code.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;

    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (selected != null) {
            paths.addAll(selected);
        }
        String folder = System.getProperty("ziyoumao.gallery");
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (paths.size() >= max) {
                    break;
                }
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                        && !paths.contains(file.getAbsolutePath())) {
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
