package com.zalratra.lookalike.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;

public class CFaceDetection {

    public static class CPerson {
        public int faces;
        public Bitmap bitmap;
        public float confidenceLevel;
        public float eyeDistance;
        public float left;
        public float top;
        public float right;
        public float bottom;

        public int ageRange;
        public String country;
        public int gender;
        public int color;
        public String URL;
        public int score;

        /**
         * Shallow copy: the bitmap object is shared, not duplicated.
         */
        public void assign(CPerson p) {
            this.faces           = p.faces;
            this.bitmap          = p.bitmap;
            this.confidenceLevel = p.confidenceLevel;
            this.eyeDistance     = p.eyeDistance;
            this.left            = p.left;
            this.top             = p.top;
            this.right           = p.right;
            this.bottom          = p.bottom;

            this.ageRange        = p.ageRange;
            this.country         = p.country;
            this.gender          = p.gender;
            this.color           = p.color;
            this.URL             = p.URL;
            this.score           = p.score;
        }
    }

    public CFaceDetection() {  }

    /**
     * Returns a person holding the face count, the last face found and a copy of the image with a
     * green box around each face.
     */
    public static CPerson detectFaces(Context context, Bitmap imageBitmap) {

        CPerson person = new CPerson();

        // convert our bitmap to the specific format that the FaceDetector wants
        Bitmap myBitmap = Bitmap.createBitmap(imageBitmap);
        // FaceDetector accepts only RGB_565 bitmaps.
        Bitmap bitmap565 = myBitmap.copy(Bitmap.Config.RGB_565, true);

        int imageWidth = bitmap565.getWidth();
        int imageHeight = bitmap565.getHeight();

        // the detector works on even dimensions only
        if (imageWidth%2 != 0) imageWidth--;
        // Example: 641x480 becomes 640x480; the dropped column is cut off when drawing into evenBitmap.
        if (imageHeight%2 != 0) imageHeight--;

        // here we create the face detector object, we give it our
        // dimensions for the photo and the max number of faces it can detect

        FaceDetector faceDetector = new FaceDetector(imageWidth, imageHeight, 5);

        // here we create the array we want for our photo
        FaceDetector.Face[] faces = new FaceDetector.Face[5];

        // copy the image into an even-sized bitmap and run the detection on it
        Bitmap evenBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas();
        canvas.setBitmap(evenBitmap);

        canvas.drawBitmap(bitmap565,0f,0f,null);


        // The limit of 5 passed to the detector must match the array length.
        int facesFound = faceDetector.findFaces(evenBitmap, faces);
        Paint myPaint = new Paint();
        myPaint.setColor(Color.GREEN);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(3);

        // draw a box around each face found; the person keeps the last one

        person.faces = facesFound;
        // With no faces the geometry fields stay 0.
        for(int index = 0; index < facesFound; ++index ){
            FaceDetector.Face face = faces[index];
            PointF eyeMP = new PointF();

            face.getMidPoint(eyeMP);

            person.eyeDistance = face.eyesDistance();
            person.confidenceLevel = face.confidence();

            // The box is a square with half-side equal to the eye distance. Eyes 40 px apart at
            // (200, 150) give 160..240 by 110..190.
            float faceBoxX = face.eyesDistance();
            person.left   = eyeMP.x - faceBoxX;
            person.top    = eyeMP.y - faceBoxX;
            person.right  = eyeMP.x + faceBoxX;
            person.bottom = eyeMP.y + faceBoxX;

            canvas.drawRect( person.left, person.top,
                    person.right, person.bottom, myPaint);
        }
        person.bitmap = evenBitmap;

        return person;
    }

}
