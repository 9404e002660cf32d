/*
 * Replacement for the GIF API client library's presenter: it holds its view weakly, and its
 * callbacks hand a call's result to that view while it is still there.
 */
package com.ixdarex.android.core.presenter.impl;

import com.ixdarex.android.core.presenter.IBaseView;
import com.ixdarex.android.core.response.BaseError;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter<CTX extends IBaseView> {
    private final WeakReference<CTX> weakRef;

    public BasePresenter(CTX view) {
        weakRef = new WeakReference<>(view);
    }

    public CTX getView() {
        return weakRef.get();
    }

    public WeakReference<CTX> getWeakRef() {
        return weakRef;
    }

    /**
     * A Retrofit callback that passes the result, or the failure, to the view when the view still
     * exists. An unsuccessful HTTP status counts as a failure.
     */
    public abstract class BaseWeakRefCallback<T> implements Callback<T> {
        private final WeakReference<CTX> callbackRef;

        public BaseWeakRefCallback(WeakReference<CTX> weakRef) {
            callbackRef = weakRef;
        }

        public abstract void success(Object returnee, Object result);

        public abstract void failure(Object returnee, BaseError error);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            CTX view = callbackRef.get();
            if (view == null) {
                return;
            }
            if (response.isSuccessful()) {
                success(view, response.body());
            } else {
                failure(view, new BaseError("HTTP " + response.code()));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            CTX view = callbackRef.get();
            if (view != null) {
                failure(view, new BaseError(t.getMessage()));
            }
        }
    }
}
