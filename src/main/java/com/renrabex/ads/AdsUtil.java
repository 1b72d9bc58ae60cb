/*
 * Builds and loads Google Mobile Ads banners and interstitials, and adds a few small ad helpers.
 * The create methods only configure an object. The ...AndLoadIt variants call them, attach an
 * AdListener that logs load results under LOG_TAG, and start a load with the default request from
 * getMyAdRequest. A banner can also be looked up in an existing layout instead of built in code.
 * The other static helpers keep no state: a time-based sampling test, an error-code label lookup
 * and a test-device configuration builder.
 */
package com.renrabex.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

public final class AdsUtil {

    private static final String LOG_TAG = "AdsUtil";

    /**
     * Only configures the view: standard banner size, full parent width and content height as
     * LinearLayout params. Nothing is loaded here, so the caller adds it to a layout and loads it,
     * or uses the loading variant below.
     */
    public static AdView createMyBannerAdView(Activity act, String adViewId) {
        AdView adView = new AdView(act);
        adView.setAdUnitId(adViewId);
        adView.setAdSize(AdSize.BANNER);
        adView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return adView;
    }

    public static AdView createMyBannerAdViewAndLoadIt(Activity act, String adViewId) {
        AdView adView = createMyBannerAdView(act, adViewId);
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        // Two views created within the same millisecond receive the same id.
        adView.setId((int) System.currentTimeMillis()); // random

        // Init call backs
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(LOG_TAG, "adView/onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError err) {
                Log.i(LOG_TAG, "adView/onAdFailedToLoad");

                Log.i(LOG_TAG, "adView/" + err.toString());

            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }
        });
        // The listener is attached before the load starts, so the outcome of this request reaches
        // the logging callbacks above.
        AdRequest request = getMyAdRequest();
        adView.loadAd(request);
        return adView;
    }

    /**
     * Looks up a banner already present under v by resource id. When it is missing, the error is
     * logged and null is returned, so callers check the result before use.
     */
    public static AdView findMyBannerAdViewAndLoadIt(View v, int adViewId) {
        AdView adView = v.findViewById(adViewId);
        if (adView == null) {
            Log.e(LOG_TAG, "Error findMyBannerAdViewAndLoadIt - cannot find adview (null)");
        } else {
            AdRequest request = getMyAdRequest();
            adView.loadAd(request);

            // Init call backs
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i(LOG_TAG, "adView/onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError err) {
                    Log.i(LOG_TAG, "adView/onAdFailedToLoad");

                    Log.i(LOG_TAG, "adView/" + err.toString());

                }

                public void onAdClicked() {
                }

                public void onAdClosed() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdOpened() {
                }
            });
        }
        return adView;
    }


    /**
     * Builds a configuration that marks the listed devices as test devices. It only returns the
     * object; it takes effect once a caller installs it with the Mobile Ads SDK.
     */
    public static RequestConfiguration getMyRequestConfiguration() {
        List<String> testDeviceIds = Arrays.asList("51DF48312E4CD9ABA1241F323814AC03",
                "D777905AE1AEDD1179D68751ABF692E6",
                "A9DE929ED7162835FC6D84D79954C7FF",
                "7212806EBA3798C707435BE1E8D2B3C9",
                "4E19158CA7012BF2FEB10B3C53AE2713",
                "CBCD18DF5A29D7EDB7415016BAD00808",
                "84F77834E9ECE087A469543665614E6F",
                "C96348004E71C15807549286D97D2621"
        );
        return new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
    }

    /**
     * Returns a new request with no targeting or extras. Every load in this class calls it, so
     * each load gets its own request object.
     */
    public static AdRequest getMyAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    /**
     * Unlike the banner listeners, only load failures are overridden here, so a successful load
     * writes no log line. The listener is set before loadAd.
     */
    public static InterstitialAd createMyInterstitialAdAndLoadIt(Activity act, String adUnitId) {
        InterstitialAd interstitialAd = createMyInterstitialAd(act, adUnitId);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError err) {
                Log.i(LOG_TAG, "InterstitialAd/onAdFailedToLoad");

                Log.i(LOG_TAG, "InterstitialAd/" + err.toString());
            }
        });
        interstitialAd.loadAd(getMyAdRequest());

        return interstitialAd;
    }

    /**
     * Configures but does not load, so a caller using this directly must call loadAd itself before
     * the ad can be shown.
     */
    public static InterstitialAd createMyInterstitialAd(Activity act, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(act);
        interstitialAd.setAdUnitId(adUnitId);
        return interstitialAd;
    }

    /**
     * Returns true when the current wall-clock second is a multiple of number, roughly one chance
     * in number. For example, with number 5, second 125 gives 125 % 5 = 0 and true, while second
     * 126 gives false. All calls within the same second get the same answer.
     */
    public static boolean random1ChanceOverTotal(int number) {
        long sec=System.currentTimeMillis()/1000;
        // Checked before the modulo because number 0 would throw ArithmeticException. Negative
        // values are also treated as always true.
        if (number <= 0) {
            Log.e(LOG_TAG, "random1ChanceOverTotal need to be >0, if not always return true");
            return true;
        }
        return ((sec % number) == 0);
    }

    /**
     * Maps ad error codes 0 to 3 to short labels. Any other code leaves the initial empty string,
     * so callers get "" rather than null.
     */
    public static String getErrorReason(int reason) {
        String errReason = "";
        switch (reason) {
            case 0:
                errReason = "Internal error";
                break;
            case 1:
                errReason = "Invalid request";
                break;
            case 2:
                errReason = "Network Error";
                break;
            case 3:
                errReason = "No fill";
                break;
        }
        return errReason;
    }

    public final static String ADMOB_TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public final static String ADMOB_TEST_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";
    public final static String ADMOB_TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

}
