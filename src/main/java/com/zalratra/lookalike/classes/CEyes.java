/*
 * Eye score record that converts between a typed object and a string-keyed HashMap. The
 * constructor, set and toHashMap all use the same eight keys. generateRandomEyeCharacteristics
 * builds such a map with a new unique ID and random scores, and that map can then be passed to the
 * constructor or to set. Score values must be stored as Double objects, because the readers cast
 * them and then unbox them.
 */
package com.zalratra.lookalike.classes;

import android.net.Uri;

import com.zalratra.yellibbaselibrary.YELTools;

import java.util.HashMap;
import java.util.Random;

public class CEyes {

    /**
     * Every score key must hold a Double. A missing key unboxes null and throws
     * NullPointerException, and an Integer value throws ClassCastException.
     */
    public CEyes(HashMap<String, Object> data) {
        eyesID = (String) data.get("eyesID");
        eyesURI = (String) data.get("eyesURI");
        eyesDistance = (Double) data.get("eyesDistance");
        eyesTantalizing = (Double) data.get("eyesTantalizing");
        eyesColor = (Double) data.get("eyesColor");
        eyesAppearance = (Double) data.get("eyesAppearance");
        eyesBeauty = (Double) data.get("eyesBeauty");
        eyesAllScore = (Double) data.get("eyesAllScore");
    }

    public String eyesID;
    public String eyesURI;
    public double eyesDistance;
    public double eyesTantalizing;
    public double eyesColor;
    public double eyesAppearance;
    public double eyesBeauty;
    public double eyesAllScore;

    static Random rand = new Random();
    public HashMap<String, Object> toHashMap() {

        HashMap<String, Object> data = new HashMap<>();

        data.put("eyesID", eyesID);
        data.put("eyesURI", eyesURI);
        data.put("eyesDistance", eyesDistance);
        data.put("eyesTantalizing", eyesTantalizing);
        data.put("eyesColor", eyesColor);
        data.put("eyesAppearance", eyesAppearance);
        data.put("eyesBeauty", eyesBeauty);
        data.put("eyesAllScore", eyesAllScore);

        return data;
    }

    /**
     * nextInt excludes its bound, so the result lies in min..max-1; for example, getRandom(80,99)
     * gives 80 to 98. max must be greater than min, or nextInt throws.
     */
    private static int getRandom(int min, int max) {
        return rand.nextInt(max - min) + min;
    }

    public static HashMap<String, Object> generateRandomEyeCharacteristics(Uri eyesURI) {

        HashMap<String, Object> data = new HashMap<>();

        data.put("eyesID", YELTools.GenerateUniqueUID());

        double distance = 0;
        double tantalizing = 0;
        double color = 0;
        double appearance = 0;
        double beauty = 0;


        // Distance ranges from 50 to 79, while the other four scores range from 80 to 98. The ints
        // widen to doubles, so the map holds Double values as the readers expect.
        distance = CEyes.getRandom(50,80);
        tantalizing = CEyes.getRandom(80,99);
        color = CEyes.getRandom(80,99);
        appearance = CEyes.getRandom(80,99);
        beauty = CEyes.getRandom(80,99);
        double allScore = 0;

        // Plain mean of the five scores; for example, 60, 90, 85, 88 and 92 sum to 415, giving
        // 83.0.
        allScore = (distance + tantalizing + color + appearance + beauty) / 5.0;

        // Without an image, the URI entry holds the marker "no_eyes" rather than null.
        if (eyesURI == null) {
            data.put("eyesURI", "no_eyes");
        } else {
            data.put("eyesURI", eyesURI.toString());
        }
        data.put("eyesDistance", distance);
        data.put("eyesTantalizing", tantalizing);
        data.put("eyesColor", color);
        data.put("eyesAppearance", appearance);
        data.put("eyesBeauty", beauty);
        data.put("eyesAllScore", allScore);

        return data;
    }

    public void set(HashMap<String, Object> data) {
        eyesID = (String) data.get("eyesID");
        eyesURI = (String) data.get("eyesURI");
    eyesDistance =      (Double) data.get("eyesDistance");
    eyesTantalizing =   (Double) data.get("eyesTantalizing");
    eyesColor =         (Double) data.get("eyesColor");
    eyesAppearance =    (Double) data.get("eyesAppearance");
    eyesBeauty =        (Double) data.get("eyesBeauty");
    eyesAllScore =      (Double) data.get("eyesAllScore");
    }
}
