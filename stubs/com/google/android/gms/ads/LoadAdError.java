// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    // no response and no cause: the stand-in never fails a load
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public Throwable getCause() {
        return null;
    }
}
