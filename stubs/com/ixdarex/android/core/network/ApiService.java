/*
 * Replacement for the GIF API client library's ApiService (not served by any registry): the
 * builder that mApp fills with the API key before ApiClient.init builds the Retrofit service.
 */
package com.ixdarex.android.core.network;

import android.content.Context;

public class ApiService {

    public interface IBuilder {
        IBuilder apiKey(String apiKey);
    }

    public static class Builder<T> implements IBuilder {
        final Context context;
        final Class<T> serviceClass;
        String apiKey = "";

        public Builder(Context context, Class<T> serviceClass) {
            this.context = context;
            this.serviceClass = serviceClass;
        }

        @Override
        public Builder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }
    }
}
