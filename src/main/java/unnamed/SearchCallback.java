/*
 * Receives the outcome of a GIF search started by GifSearchPresenter and passes it to the
 * GifSearchView handed in as returnee. A failure and a null response both end in onGifsFailed. A
 * non-null response goes to onSearchReceived. The presenter passes its clear argument in as
 * append, and that value reaches the view in every branch.
 */
package unnamed;

import android.util.Log;

import com.ixdarex.android.core.presenter.impl.BasePresenter;
import com.ixdarex.android.core.response.BaseError;
import com.ixdarex.android.core.response.impl.GifsResponse;

import java.lang.ref.WeakReference;

final class SearchCallback extends BasePresenter<GifSearchView>.BaseWeakRefCallback<GifsResponse> {
    final GifSearchPresenter presenter;
    final boolean append;

    SearchCallback(GifSearchPresenter presenter, WeakReference<GifSearchView> weakRef, boolean append) {
        // BaseWeakRefCallback is an inner class of BasePresenter, so the presenter must be given
        // as the enclosing instance.
        presenter.super(weakRef);
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void failure(Object returnee, BaseError baseError) {
        ((GifSearchView) returnee).onGifsFailed(append);
    }

    @Override
    public final void success(Object returnee, Object result) {
        GifSearchView callback = (GifSearchView) returnee;
        GifsResponse response = (GifsResponse) result;
        Log.w("msg", "success ".concat(String.valueOf(response)));
        // A reply with no body is reported to the view as a failure rather than as an empty
        // result.
        if (response == null) {
            BaseError error = new BaseError();
            callback.onGifsFailed(append);
            return;
        }
        callback.onSearchReceived(response, append);
    }
}
