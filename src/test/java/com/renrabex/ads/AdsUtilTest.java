/*
 * Checks AdsUtil's static helpers under Robolectric: finding and loading a banner by view id,
 * creating an interstitial whose load completes on the main looper, the random chance helper at
 * its lower bound, and the mapping from error codes to reasons. Log output is read back through
 * ShadowLog by tag and priority.
 */
package com.renrabex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {

    /**
     * True if any line logged under the AdsUtil tag has exactly this priority and message.
     */
    private static boolean logged(int type, String msg) {
        return ShadowLog.getLogsForTag("AdsUtil").stream().anyMatch(l -> l.type == type && l.msg.equals(msg));
    }

    @Test
    public void adHelpersFindCreateAndLoadAds() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(act);
        AdView banner = new AdView(act);
        banner.setId(42);
        root.addView(banner);

        // Lookup by id returns the same AdView. An unknown id returns null and logs an error
        // instead of throwing.
        assertSame(banner, AdsUtil.findMyBannerAdViewAndLoadIt(root, 42));
        assertNull(AdsUtil.findMyBannerAdViewAndLoadIt(root, 43));
        assertTrue(logged(Log.ERROR, "Error findMyBannerAdViewAndLoadIt - cannot find adview (null)"));

        // The interstitial's load result is posted to the main looper, so it stays unloaded until
        // the looper is idled. After that, the listener has logged onAdLoaded.
        InterstitialAd interstitial = AdsUtil.createMyInterstitialAdAndLoadIt(act, AdsUtil.ADMOB_TEST_INTERSTITIAL);
        assertEquals(AdsUtil.ADMOB_TEST_INTERSTITIAL, interstitial.getAdUnitId());
        assertFalse(interstitial.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());
        assertTrue(logged(Log.INFO, "adView/onAdLoaded"));
    }

    @Test
    public void randomChanceAndErrorReasons() {
        // The test expects any total of 1 or less to give true, which keeps these asserts from
        // depending on chance.
        assertTrue(AdsUtil.random1ChanceOverTotal(0));
        assertTrue(AdsUtil.random1ChanceOverTotal(-5));
        assertTrue(AdsUtil.random1ChanceOverTotal(1));

        // Codes 0 to 3 have a reason. Any other code, negative included, maps to an empty string.
        assertEquals("Internal error", AdsUtil.getErrorReason(0));
        assertEquals("Invalid request", AdsUtil.getErrorReason(1));
        assertEquals("Network Error", AdsUtil.getErrorReason(2));
        assertEquals("No fill", AdsUtil.getErrorReason(3));
        assertEquals("", AdsUtil.getErrorReason(4));
        assertEquals("", AdsUtil.getErrorReason(-1));
    }
}
