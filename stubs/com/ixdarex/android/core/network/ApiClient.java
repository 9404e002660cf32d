/*
 * Replacement for the GIF API client library's ApiClient: init keeps the builder that mApp fills;
 * the Retrofit 2 service is built on first use, at the base URL that the "gif_url" setting of the
 * app's "Application" preferences gives (the GIF API's own address when unset), and every call
 * carries the API key. Answers arrive on the main thread, as on a device.
 */
package com.ixdarex.android.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL_KEY = "gif_url";
    public static final String DEFAULT_BASE_URL = "https://api.tenor.com/v1/";

    private static ApiService.Builder<?> builder;
    private static IApiClient client;

    public static synchronized void init(Context context, ApiService.IBuilder builder) {
        ApiClient.builder = (ApiService.Builder<?>) builder;
        client = null;
    }

    public static synchronized IApiClient getInstance(Context context) {
        if (client == null) {
            if (builder == null) {
                builder = new ApiService.Builder<>(context, IApiClient.class);
            }
            String baseUrl = context.getSharedPreferences("Application", Context.MODE_PRIVATE)
                    .getString(BASE_URL_KEY, DEFAULT_BASE_URL);
            client = (IApiClient) new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(builder.serviceClass);
        }
        return client;
    }

    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", builder == null ? "" : builder.apiKey);
        return ids;
    }
}
