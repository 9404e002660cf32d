/*
 * Issues GIF search and trending requests for a GifSearchView through ApiClient and routes the
 * replies to SearchCallback or TrendingCallback. Both methods build a Retrofit call from the
 * view's context with the fixed count 18 and the given position. They enqueue it to run
 * asynchronously and return the call to the caller. The clear flag goes to the callback, which
 * forwards it to the view with the result.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.presenter.impl.BasePresenter;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import retrofit2.Call;

public final class GifSearchPresenter extends BasePresenter<GifSearchView> implements GifSearchContract {
    public GifSearchPresenter(GifSearchView view) {
        super(view);
    }

    public final Call<GifsResponse> searchGifs(String query, String pos, boolean clear) {
        Log.w("msg", "MGifSearchAdapter ".concat(String.valueOf(query)));
        // A null or empty query is sent as an empty string.
        if (TextUtils.isEmpty(query)) {
            query = "";
        }
        Call<GifsResponse> call = ApiClient.getInstance(getView().getContext())
                .search(ApiClient.getServiceIds(getView().getContext()), query, 18, pos);
        // The callback holds the view only through the presenter's weak reference.
        call.enqueue(new SearchCallback(this, getWeakRef(), clear));
        return call;
    }

    public final Call<TrendingGifResponse> loadTrendingGifs(String pos, boolean clear) {
        Call<TrendingGifResponse> call = ApiClient.getInstance(getView().getContext())
                .getTrending(ApiClient.getServiceIds(getView().getContext()), 18, pos);
        try {
            // Exceptions and OutOfMemoryError raised while enqueuing are swallowed, and the call
            // is returned either way.
            call.enqueue(new TrendingCallback(this, getWeakRef(), clear));
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return call;
    }
}
