/*
 * Receives the outcome of a trending GIF request started by GifSearchPresenter and passes it to
 * the GifSearchView given as returnee. A failure or a null response calls onGifsFailed. A non-null
 * response calls onTrendingReceived. The append value, which the presenter fills from its clear
 * argument, is passed to the view in each case.
 */
package unnamed;

import com.ixdarex.android.core.presenter.impl.BasePresenter;
import com.ixdarex.android.core.response.BaseError;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import java.lang.ref.WeakReference;

final class TrendingCallback extends BasePresenter<GifSearchView>.BaseWeakRefCallback<TrendingGifResponse> {
    final GifSearchPresenter presenter;
    final boolean append;

    TrendingCallback(GifSearchPresenter presenter, WeakReference<GifSearchView> weakRef, boolean append) {
        // The presenter is the enclosing instance that the inner BaseWeakRefCallback class needs.
        presenter.super(weakRef);
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void failure(Object returnee, BaseError baseError) {
        GifSearchView callback = (GifSearchView) returnee;
        callback.onGifsFailed(append);
    }

    @Override
    public final void success(Object returnee, Object result) {
        GifSearchView callback = (GifSearchView) returnee;
        TrendingGifResponse response = (TrendingGifResponse) result;
        // A missing body counts as a failure.
        if (response == null) {
            BaseError error = new BaseError();
            callback.onGifsFailed(append);
            return;
        }
        callback.onTrendingReceived(response, append);
    }
}
