/*
 * Replacement for the GIF API client library's trending page, which has the same form as a search
 * page.
 */
package com.ixdarex.android.core.response.impl;

public class TrendingGifResponse extends GifsResponse {
}
