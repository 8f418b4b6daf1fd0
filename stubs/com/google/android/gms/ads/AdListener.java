/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves. The stand-in AdView
 * never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
