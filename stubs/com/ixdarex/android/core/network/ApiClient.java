/*
 * Replacement for the GIF API client library's ApiClient: builds the Retrofit 2 service once, at
 * the base URL that the "gif_url" setting of the app's "Application" preferences gives (the GIF
 * API's own address when unset), and hands out the API key with every call.
 */
package com.ixdarex.android.core.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL_KEY = "gif_url";
    public static final String DEFAULT_BASE_URL = "https://api.tenor.com/v1/";

    private static IApiClient client;
    private static String apiKey = "";

    public static synchronized void init(Context context, ApiService.IBuilder builder) {
        ApiService.Builder<?> serviceBuilder = (ApiService.Builder<?>) builder;
        apiKey = serviceBuilder.apiKey;
        String baseUrl = context.getSharedPreferences("Application", Context.MODE_PRIVATE)
                .getString(BASE_URL_KEY, DEFAULT_BASE_URL);
        client = (IApiClient) new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceBuilder.serviceClass);
    }

    public static synchronized IApiClient getInstance(Context context) {
        if (client == null) {
            init(context, new ApiService.Builder<>(context, IApiClient.class).apiKey(apiKey));
        }
        return client;
    }

    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", apiKey);
        return ids;
    }
}
