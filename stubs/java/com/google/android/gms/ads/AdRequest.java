// A stand-in for the Google Mobile Ads SDK, which cannot be had here; not the real thing. Ads never fill.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
