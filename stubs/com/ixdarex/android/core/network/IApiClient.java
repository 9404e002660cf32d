/*
 * Replacement for the GIF API client library's service interface: the search and trending calls
 * of the GIF API, made by Retrofit 2.
 */
package com.ixdarex.android.core.network;

import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApiClient {

    @GET("search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds, @Query("q") String query,
                              @Query("limit") int limit, @Query("pos") String pos);

    @GET("trending")
    Call<TrendingGifResponse> getTrending(@QueryMap Map<String, String> serviceIds,
                                          @Query("limit") Integer limit, @Query("pos") String pos);
}
