/*
 * Stand-in for the mobile ads SDK's ad listener (not rebuilt).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
