/*
 * Implements Retrofit's Call without doing any network work. execute, request, clone and timeout
 * return null, and enqueue never calls the callback. The call always reports not executed and not
 * canceled.
 */
package com.ixdarex.android.core.network;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallStub<T> implements Call<T> {

    public Response<T> execute() {
        return null;
    }

    @Override
    public void enqueue(Callback<T> callback) {

    }

    public boolean isExecuted() {
        return false;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    public Request request() {
        return null;
    }

    @Override
    public void cancel() {

    }

    @Override
    public Call<T> clone() {
        return null;
    }

    @Override
    public Timeout timeout() {
        return null;
    }

}
