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
public class ScreenTrackerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenTracker.interstitialAd = null;
        ScreenTracker.loadFailed = false;
        ScreenTracker.shownCount = 0;
        ScreenTracker.adShownBefore = false;
        ScreenTracker.clickCount = 0;
        ScreenTracker.cooldownActive = false;
        AdConfig.interstitialLoadStarted = false;
    }

    @Test
    public void aFailedLoadIsRetriedOnTheNextScreenOnlyWhileOnlineAndUnderTheLimit() {
        ScreenTracker.loadInterstitial(activity);
        assertTrue(AdConfig.interstitialLoadStarted);
        shadowOf(getMainLooper()).idle();
        assertTrue(ScreenTracker.loadFailed);
        assertNull(ScreenTracker.interstitialAd);

        AdConfig.interstitialLoadStarted = false;
        ScreenTracker.showInterstitial(activity, "online");
        assertTrue(AdConfig.interstitialLoadStarted);
        shadowOf(getMainLooper()).idle();

        AdConfig.interstitialLoadStarted = false;
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ScreenTracker.showInterstitial(activity, "offline");
        assertFalse(AdConfig.interstitialLoadStarted);

        // At the limit a load call only sets the flag, and a screen neither retries nor counts.
        ScreenTracker.shownCount = ScreenTracker.maxInterstitialAds;
        ScreenTracker.loadFailed = false;
        ScreenTracker.loadInterstitial(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(AdConfig.interstitialLoadStarted);
        assertFalse(ScreenTracker.loadFailed);
        ScreenTracker.cooldownActive = true;
        ScreenTracker.showInterstitial(activity, "limit");
        assertEquals(0, ScreenTracker.clickCount);
    }

    @Test
    public void afterAShowEverySecondScreenPassesTheClickGapAndTheCooldownHoldsThemBack() {
        ScreenTracker.adShownBefore = true;
        ScreenTracker.showInterstitial(activity, "first");
        assertEquals(1, ScreenTracker.clickCount);
        ScreenTracker.showInterstitial(activity, "second");
        assertEquals(0, ScreenTracker.clickCount);

        ScreenTracker.startCooldown();
        ScreenTracker.showInterstitial(activity, "third");
        ScreenTracker.showInterstitial(activity, "fourth");
        assertEquals(2, ScreenTracker.clickCount);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ScreenTracker.cooldownMillis - 1000));
        assertTrue(ScreenTracker.cooldownActive);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(ScreenTracker.cooldownActive);

        // The clicks counted during the cooldown let the first screen after it pass at once.
        ScreenTracker.showInterstitial(activity, "after");
        assertEquals(0, ScreenTracker.clickCount);
    }
}
