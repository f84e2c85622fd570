// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: no ad (" + mMessage + ")";
    }
}
