package com.zalratra.yellibbaselibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YELBitmap {

    /**
     * The picture file at path, scaled to width by height, or null when it cannot be decoded.
     */
    public static Bitmap getResizedBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
