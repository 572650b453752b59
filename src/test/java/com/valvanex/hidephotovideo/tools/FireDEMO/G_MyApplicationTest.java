/*
 * Checks on Robolectric that starting the application sets up its static instance, both analytics
 * fields and the ad configuration.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class G_MyApplicationTest {

    @Test
    public void theAppStartsWithItsAnalyticsAndAdConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner creates the Application before the test body runs, so no setup step is needed
        // before these checks.
        assertSame(app, G_MyApplication.getInstance());
        assertNotNull(G_MyApplication.analytics);
        assertNotNull(G_MyApplication.firebaseAnalytics);
        assertNotNull(AdConfig.getInstance());
    }
}
