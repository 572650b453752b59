package com.valvanex.hidephotovideo.tools.FireDEMO.OpenAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AdConfig;

import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.valvanex.hidephotovideo.tools.MediaStoreFake;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdsTest {
    private ActivityController<G_MainActivity> home;

    @After
    public void tearDown() {
        MediaStoreFake.cleanUp();
    }

    /** Leaves the app and comes back to the home screen; the app-open log lines since the start. */
    private List<String> leaveAndReturn() {
        // Pause and stop, then restart and resume, count as leaving and returning; the idle lets
        // the foreground callbacks run.
        home.pause().stop();
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every line since the test began, so the counts below are running totals.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADS_TAG")) {
            if (item.msg.startsWith("AppOpen_")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void aReturnToTheForegroundAsksForAnAdWithTheRemoteUnitUnlessAFlagHoldsItBack() {
        // The manager of an earlier test's application is forgotten, as in a new process.
        AppOpenAds.instance = null;
        // Static flags from earlier tests could hold back the request, so all are cleared before
        // the home screen starts.
        AppOpenAds.isAdActive = AppOpenAds.fullScreenAdShowing = AppOpenAds.suppressAppOpenAd = false;
        MediaStoreFake.install();
        home = MediaStoreFake.startHomeController();
        // Set after the start, yet the request below carries it, so the unit is read at request
        // time.
        AdConfig.appOpenAdUnitId = "remote-app-open-unit";

        // The first start of the process is no return; the first return asks, and no ad fills.
        List<String> lines = leaveAndReturn();
        // Each return that asks adds two lines: the request and its failure.
        assertEquals(2, lines.size());
        assertEquals("AppOpen_req_remote-app-open-unit", lines.get(0));
        assertTrue(lines.get(1).startsWith("AppOpen_AdFailed"));

        AppOpenAds.suppressAd = true;
        // No new lines; suppressAd held the request back.
        assertEquals(2, leaveAndReturn().size());
        AppOpenAds.suppressAd = false;

        // A click on an ad holds back only the one return that follows it.
        AppOpenAds.clickedFromBanner = true;
        // Still 2, since the click held back this return and was then cleared; the next return
        // asks again, making 4.
        assertEquals(2, leaveAndReturn().size());
        assertFalse(AppOpenAds.clickedFromBanner);
        assertEquals(4, leaveAndReturn().size());
    }
}
