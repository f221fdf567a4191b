package com.zalratra.lookalike.classes;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CTools {

    /**
     * A file that does not exist yet in the app's pictures folder: name.jpg, or name_1.jpg,
     * name_2.jpg and so on when that is taken.
     */
    public static File getNextFileName(Context ctx, String name) throws IOException {
        File folder = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            throw new IOException("The pictures folder can't be opened.");
        }
        File file = new File(folder, name + ".jpg");
        for (int count = 1; file.exists(); count++) {
            file = new File(folder, name + "_" + count + ".jpg");
        }
        return file;
    }

    public static void copy(File from, File to) throws IOException {
        copy(new FileInputStream(from), to);
    }

    /**
     * Copies the stream into the file and closes it.
     */
    public static void copy(InputStream from, File to) throws IOException {
        try (InputStream in = from; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
