package com.zalratra.yellibmyapps.api;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Each list is a plain text file on the server: one app a line, its name and package apart by a tab.
 */
public interface APIInterface {

    @GET("featured.txt")
    Call<String> extractFeatured();

    @GET("games.txt")
    Call<String> extractGames();

    @GET("finance.txt")
    Call<String> extractFinance();

    @GET("entertainment.txt")
    Call<String> extractEntertainment();
}
