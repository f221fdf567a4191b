package com.zalratra.yellibbaselibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YELBitmap {

    /**
     * The picture file at path, scaled to width by height.
     */
    public static Bitmap getResizedBitmap(String path, int width, int height) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), width, height, true);
    }
}
