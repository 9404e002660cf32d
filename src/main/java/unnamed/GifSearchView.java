package unnamed;

import com.ixdarex.android.core.presenter.IBaseView;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

/**
 * The view that GifSearchPresenter reports to: a search page, a trending page, or a failed load.
 */
public interface GifSearchView extends IBaseView, GifResultListener {
    void onSearchReceived(GifsResponse response, boolean isAppend);

    void onTrendingReceived(TrendingGifResponse response, boolean isAppend);

    void onGifsFailed(boolean isAppend);
}
