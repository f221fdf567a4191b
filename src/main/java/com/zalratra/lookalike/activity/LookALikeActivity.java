package com.zalratra.lookalike.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalratra.lookalike.app.LookALikeApplication;
import com.zalratra.lookalike.classes.CFaceDetection;
import com.zalratra.yourelinkapplication.activity.ZalraTraActivity;

/**
 * Base of the app's screens: the shared person and the image loader come from LookALikeApplication.
 */
public class LookALikeActivity extends ZalraTraActivity {

    public CFaceDetection.CPerson getPerson() {
        return ((LookALikeApplication) getApplication()).getPerson();
    }

    public ImageLoader getImageLoader() {
        return ((LookALikeApplication) getApplication()).getImageLoader();
    }
}
