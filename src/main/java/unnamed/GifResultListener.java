package unnamed;

import com.ixdarex.android.core.response.impl.GifsResponse;

/**
 * Receives a page of GIFs and the end of loading.
 */
public interface GifResultListener {
    void onGifsLoaded(GifsResponse response, boolean isAppend);

    void onLoadingChanged(boolean isLoading);
}
