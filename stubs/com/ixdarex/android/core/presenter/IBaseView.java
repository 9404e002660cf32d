/*
 * Replacement for the GIF API client library's view contract: what a presenter talks to.
 */
package com.ixdarex.android.core.presenter;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
