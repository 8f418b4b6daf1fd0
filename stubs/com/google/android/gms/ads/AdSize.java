/*
 * Stand-in for Google Mobile Ads' AdSize, which no registry here serves. It keeps the width in dp
 * that it is asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public final int width;

    public AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
