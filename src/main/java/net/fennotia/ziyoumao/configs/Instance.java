/*
 * Creates one shared Gson and one image compressor when the class first loads; compress then
 * writes a shrunk JPEG copy of the file at the given path.
 */
package net.fennotia.ziyoumao.configs;

import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.zelory.compressor.Compressor;

import java.io.File;

import net.fennotia.ziyoumao.base.BaseApplication;

public class Instance {
    public static Gson gson;
    public static Compressor compressedImage;
    static {
        gson = new GsonBuilder().create();
        // BaseApplication must already be initialised when Instance is first used; output is
        // capped at 1500 by 1200, quality 100, and saved in the public Pictures directory.
        compressedImage = new Compressor.Builder(BaseApplication.getInstance())
                .setMaxWidth(1500)
                .setMaxHeight(1200)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();
    }

    public static File compress(String path) {
       return compressedImage.compressToFile(new File(path));
    }
}
