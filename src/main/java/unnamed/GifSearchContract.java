package unnamed;

import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import retrofit2.Call;

/**
 * What the GIF panel asks of its presenter: a page of search results or of trending GIFs, from the
 * paging position pos.
 */
public interface GifSearchContract {
    Call<GifsResponse> searchGifs(String query, String pos, boolean clear);

    Call<TrendingGifResponse> loadTrendingGifs(String pos, boolean clear);
}
