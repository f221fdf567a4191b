/*
 * This holds the callback type for a fetched app list.
 */
package com.zalratra.yellibmyapps.api;

public class Interfaces {

    /**
     * onSuccess receives the raw text body, and onError receives the failure.
     */
    public interface MyAppsResponse {
        void onSuccess(String result);
        void onError(Exception e);
    }
}
