/*
 * Stand-in for the crash-reporting SDK's start-up provider (not rebuilt): only the policy
 * interface that decides whether collection starts.
 */
package com.crashlytics.android;

import android.content.Context;

public final class CrashlyticsInitProvider {

    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
