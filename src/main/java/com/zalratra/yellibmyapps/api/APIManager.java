/*
 * Fetches four lists (featured, games, finance, entertainment) from a remote service as raw
 * strings and reports each outcome through a MyAppsResponse callback. Each public method follows
 * the same path. First comes a connectivity check inherited from APIHelper. Then a Retrofit
 * service is built from getClient(), and an asynchronous enqueue sends every result into onSuccess
 * or onError. The class keeps no fields of its own, so calls to different methods do not share
 * state here.
 */
package com.zalratra.yellibmyapps.api;

import android.content.Context;

import com.zalratra.yellibmyapps.R;
import com.zalratra.yellibmyapps.api.Interfaces.MyAppsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIManager extends APIHelper {

    /**
     * Requests the featured list and hands the response body to the callback.
     *
     * @param context  Context.
     * @param response MyAppsResponse.
     */
    public static void extractFeatured(Context context, MyAppsResponse response) {
        // isConnectedToInternet comes from APIHelper. When it reports no connection, no request is
        // built and the localized no-internet message reaches onError before this method returns,
        // on the caller's thread.
        if (!isConnectedToInternet(context)) {
            response.onError(new Exception(context.getString(R.string.msg_error_no_internet_connection)));
        } else {
            // A fresh service object is made on every call from whatever client getClient()
            // returns. Retrofit's create builds the implementation of the endpoints declared in
            // APIInterface.
            APIInterface apiService = getClient().create(APIInterface.class);
            Call<String> apiResponseCall = apiService.extractFeatured();
            // enqueue returns at once. The outcome arrives later in one of the two callbacks
            // below.
            apiResponseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> apiResponse) {
                    try {
                        // A status outside 2xx, whose body() is null, is sent to onError.
                        if (!apiResponse.isSuccessful()) {
                            // The HTTP reason phrase becomes the exception message; a 404 might
                            // arrive as "Not Found".
                            throw new Exception(apiResponse.message());
                        } else {
                            // A 2xx body can still be null, as with a 204 No Content, and it is
                            // passed on unchanged.
                            String result = apiResponse.body();
                            // onSuccess runs inside the try, so an exception it throws is caught
                            // below and also handed to onError of the same callback.
                            response.onSuccess(result);
                        }
                    } catch (Exception e) {
                        response.onError(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // onFailure covers transport errors such as timeouts, and cancellation. The
                    // throwable becomes the cause, so the new Exception's message is the cause's
                    // toString().
                    response.onError(new Exception(t));
                }
            });
        }
    }

    /**
     * Requests the games list and hands the response body to the callback.
     *
     * @param context  Context.
     * @param response MyAppsResponse.
     */
    public static void extractGames(Context context, final MyAppsResponse response) {
        // Same connectivity check, service creation and result mapping as extractFeatured, against
        // the games endpoint.
        if (!isConnectedToInternet(context)) {
            response.onError(new Exception(context.getString(R.string.msg_error_no_internet_connection)));
        } else {
            APIInterface apiService = getClient().create(APIInterface.class);
            Call<String> apiResponseCall = apiService.extractGames();
            apiResponseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> apiResponse) {
                    try {
                        // As in extractFeatured, only 2xx is a success here.
                        if (!apiResponse.isSuccessful()) {
                            throw new Exception(apiResponse.message());
                        } else {
                            String result = apiResponse.body();
                            response.onSuccess(result);
                        }
                    } catch (Exception e) {
                        response.onError(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    response.onError(new Exception(t));
                }
            });
        }
    }

    /**
     * Requests the finance list and hands the response body to the callback.
     *
     * @param context  Context.
     * @param response MyAppsResponse.
     */
    public static void extractFinance(Context context, MyAppsResponse response) {
        // Same flow as extractFeatured, against the finance endpoint.
        if (!isConnectedToInternet(context)) {
            response.onError(new Exception(context.getString(R.string.msg_error_no_internet_connection)));
        } else {
            APIInterface apiService = getClient().create(APIInterface.class);
            Call<String> apiResponseCall = apiService.extractFinance();
            apiResponseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> apiResponse) {
                    try {
                        // As in extractFeatured, only 2xx is a success here.
                        if (!apiResponse.isSuccessful()) {
                            throw new Exception(apiResponse.message());
                        } else {
                            String result = apiResponse.body();
                            response.onSuccess(result);
                        }
                    } catch (Exception e) {
                        response.onError(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    response.onError(new Exception(t));
                }
            });
        }
    }

    /**
     * Requests the entertainment list and hands the response body to the callback.
     *
     * @param context  Context.
     * @param response MyAppsResponse.
     */
    public static void extractEntertainment(Context context, MyAppsResponse response) {
        // Same flow as extractFeatured, against the entertainment endpoint.
        if (!isConnectedToInternet(context)) {
            response.onError(new Exception(context.getString(R.string.msg_error_no_internet_connection)));
        } else {
            APIInterface apiService = getClient().create(APIInterface.class);
            Call<String> apiResponseCall = apiService.extractEntertainment();
            apiResponseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> apiResponse) {
                    try {
                        // As in extractFeatured, only 2xx is a success here.
                        if (!apiResponse.isSuccessful()) {
                            throw new Exception(apiResponse.message());
                        } else {
                            String result = apiResponse.body();
                            response.onSuccess(result);
                        }
                    } catch (Exception e) {
                        response.onError(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    response.onError(new Exception(t));
                }
            });
        }
    }



}
