/*
 * Application subclass that sets up process-wide services once in onCreate and hands them out
 * through getters. The ads controller and the Universal Image Loader singleton are built at
 * startup. The app-library helper, the tools object, the menu typeface and the current person are
 * created on first request. All of them live in static fields, so every getter call anywhere in
 * the process sees the same instance for the life of the process.
 */
package com.zalratra.lookalike.app;

import android.content.Context;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalratra.lookalike.classes.CFaceDetection;
import com.zalratra.yellibbaselibrary.YELTools;
import com.zalratra.yellibmyapps.YELLibMyApps;
import com.zalratra.yourelinkapplication.ZalraTraApplication;
import com.zalratra.yourelinkapplication.classes.YELAdmob;

public class LookALikeApplication extends ZalraTraApplication {

    private static ImageLoader imageLoader;

    private static Typeface mMenuFont = null;


    private static CFaceDetection.CPerson mPerson = null;
    private static YELLibMyApps myApps;
    private static YELTools yelTools;

    private static YELAdmob mAdController = null;
    @Override
    public void onCreate() {
        super.onCreate();

        // Do we want ads? - Set the flag accordingly
        mAdController = createAdsController(this, false);

        // Universal Image Loader configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();


    }

    @Override
    public YELAdmob getAdsController() {
        return mAdController;
    }
    /**
     * The context of the first call builds the instance, and contexts passed in later calls are
     * ignored; getConfig follows the same rule.
     */
    public YELLibMyApps getMyApps(Context context) {
        if (myApps == null) {
            myApps = new YELLibMyApps(context);
        }
        return myApps;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public YELTools getConfig(Context context) {
        if (yelTools == null) {
            yelTools = new YELTools(context);
        }
        return yelTools;
    }




    public Typeface getMenuFont() {
        if (mMenuFont == null) {
            mMenuFont = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        }
        return mMenuFont;
    }



    /**
     * Returns one shared CPerson that callers fill in, for example through assign, so every screen
     * reads and writes the same object.
     */
    public CFaceDetection.CPerson getPerson() {
        if (mPerson == null) {
            mPerson = new CFaceDetection.CPerson();
        }
        return mPerson;
    }


}
