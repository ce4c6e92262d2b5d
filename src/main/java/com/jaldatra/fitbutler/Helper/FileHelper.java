package com.jaldatra.fitbutler.Helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files into the cache folder that the app's FileProvider shares (res/xml/file_paths).
 */
public class FileHelper {
    public static final String SHARED_FOLDER = "shared_images";

    /** Copies the image at path to name in the shared folder, replacing a file of that name. */
    public static File copyImageFileToNewFile(Context context, String path, String name) throws IOException {
        File folder = new File(context.getCacheDir(), SHARED_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File destination = new File(folder, name);
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        return destination;
    }
}
