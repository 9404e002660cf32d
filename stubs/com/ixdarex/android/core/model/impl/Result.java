/*
 * Replacement for the GIF API client library's result: one GIF, with the address of its image and
 * of a smaller preview.
 */
package com.ixdarex.android.core.model.impl;

public class Result {
    private String id;
    private String url;
    private String preview;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPreview() {
        return preview == null ? url : preview;
    }
}
