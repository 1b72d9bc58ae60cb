// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls.
package com.google.android.gms.ads;

// the stand-in never fails a load, so none is made
public class LoadAdError extends AdError {
}
