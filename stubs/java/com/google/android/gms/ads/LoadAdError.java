// A stand-in for the Google Mobile Ads SDK, which cannot be had here; not the real thing. Ads never fill.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
