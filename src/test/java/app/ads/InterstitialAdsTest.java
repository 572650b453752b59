/*
 * Drives InterstitialAds through its static fields and checks two rules. A failed load is retried
 * by the next screen only while online and under the show limit. After an ad has been shown, every
 * second screen passes the click gap unless the cooldown is running. Robolectric's main looper is
 * idled to deliver load results and to advance the cooldown timer.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static and shared between tests, so each one is reset to a known start
        // before every test.
        InterstitialAds.interstitialAd = null;
        InterstitialAds.loadFailed = false;
        InterstitialAds.shownCount = 0;
        InterstitialAds.adShownBefore = false;
        InterstitialAds.clickCount = 0;
        InterstitialAds.cooldownActive = false;
        AdConfig.interstitialLoadStarted = false;
    }

    @Test
    public void aFailedLoadIsRetriedOnTheNextScreenOnlyWhileOnlineAndUnderTheLimit() {
        InterstitialAds.loadInterstitial(activity);
        assertTrue(AdConfig.interstitialLoadStarted);
        // Idling the looper delivers the load result, which this test expects to be a failure that
        // leaves no ad.
        shadowOf(getMainLooper()).idle();
        assertTrue(InterstitialAds.loadFailed);
        assertNull(InterstitialAds.interstitialAd);

        // Clearing the start flag first shows that showInterstitial itself starts the retry after
        // a failure while a network is present.
        AdConfig.interstitialLoadStarted = false;
        InterstitialAds.showInterstitial(activity, "online");
        assertTrue(AdConfig.interstitialLoadStarted);
        shadowOf(getMainLooper()).idle();

        AdConfig.interstitialLoadStarted = false;
        // With no active network the device reads as offline, so the next screen must not start a
        // load.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InterstitialAds.showInterstitial(activity, "offline");
        assertFalse(AdConfig.interstitialLoadStarted);

        // At the limit a load call only sets the flag, and a screen neither retries nor counts.
        InterstitialAds.shownCount = InterstitialAds.maxInterstitialAds;
        // loadFailed is cleared so that the assertions below show a load at the limit does not
        // even record a failure.
        InterstitialAds.loadFailed = false;
        InterstitialAds.loadInterstitial(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(AdConfig.interstitialLoadStarted);
        assertFalse(InterstitialAds.loadFailed);
        InterstitialAds.cooldownActive = true;
        InterstitialAds.showInterstitial(activity, "limit");
        assertEquals(0, InterstitialAds.clickCount);
    }

    @Test
    public void afterAShowEverySecondScreenPassesTheClickGapAndTheCooldownHoldsThemBack() {
        // Marks an ad as already shown, which turns on the click-gap counting.
        InterstitialAds.adShownBefore = true;
        InterstitialAds.showInterstitial(activity, "first");
        // Counting example: the first screen raises clickCount to 1, and the second reaches the
        // gap and resets it to 0.
        assertEquals(1, InterstitialAds.clickCount);
        InterstitialAds.showInterstitial(activity, "second");
        assertEquals(0, InterstitialAds.clickCount);

        InterstitialAds.startCooldown();
        InterstitialAds.showInterstitial(activity, "third");
        InterstitialAds.showInterstitial(activity, "fourth");
        // During the cooldown both screens are counted, reaching 2, but none passes, so the count
        // is not reset.
        assertEquals(2, InterstitialAds.clickCount);
        // The cooldown runs on the main looper: one second short of cooldownMillis it is still
        // active, and at the full time it ends.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(InterstitialAds.cooldownMillis - 1000));
        assertTrue(InterstitialAds.cooldownActive);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(InterstitialAds.cooldownActive);

        // The clicks counted during the cooldown let the first screen after it pass at once.
        InterstitialAds.showInterstitial(activity, "after");
        assertEquals(0, InterstitialAds.clickCount);
    }
}
