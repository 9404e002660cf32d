/*
 * Replacement for the GIF API client library's page of results: {"results": [...], "next": "pos"}.
 */
package com.ixdarex.android.core.response.impl;

import com.ixdarex.android.core.model.impl.Result;

import java.util.List;

public class GifsResponse {
    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results;
    }

    public String getNext() {
        return next == null ? "" : next;
    }
}
