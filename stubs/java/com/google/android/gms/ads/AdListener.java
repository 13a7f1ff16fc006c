// A stand-in for the Google Mobile Ads SDK, which cannot be had here; not the real thing. Ads never fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
