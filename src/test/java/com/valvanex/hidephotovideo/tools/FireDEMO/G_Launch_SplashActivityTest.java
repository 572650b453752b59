/*
 * Launches the splash screen under Robolectric, runs the main looper for a fixed time, and checks
 * which screen it starts next depending on a stored language flag, the media permission and remote
 * config values. FirebaseRemoteConfig.values, AdConfig.updateNow and
 * SplashAdController.updateDialog are static, so the teardown clears them to keep one test's
 * remote values and dialog out of the next. The last test shows that the update dialog of a second
 * launch is attached to the new splash activity rather than the destroyed first one.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import ads.startup.SplashAdController;
import app.ads.AdConfig;
import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language.Fest_Cale_LanguageSelectActivity;
import com.valvanex.hidephotovideo.tools.G_MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class G_Launch_SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetPreferencesOfEarlierTests() {
        // The shared AdConfig outlives each test's application and caches its preferences.
        AdConfig.getOrCreate(app).prefs = null;
    }

    @After
    public void forgetRemoteValues() {
        // Remote values are a static map, so entries put by one test would otherwise reach later
        // launches.
        FirebaseRemoteConfig.values.clear();
        AdConfig.updateNow = "no";
        // Dismisses any update dialog left open so it cannot be picked up as the latest dialog in
        // a later test.
        if (SplashAdController.updateDialog != null) {
            SplashAdController.updateDialog.dismiss();
        }
    }

    private Intent launch() {
        // A MAIN intent with the LAUNCHER category, as a tap on the app icon would send.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(G_Launch_SplashActivity.class, launch).setup().get();
        // Runs 3 seconds of queued main-looper work so the splash's delayed steps finish before
        // the next started activity is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theLauncherReachesTheFirstScreenWithItsViews() {
        Intent next = launch();
        // With no language flag stored, the first screen is the language picker, and it must
        // inflate its done button and English option.
        assertEquals(Fest_Cale_LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity language = Robolectric.buildActivity(Fest_Cale_LanguageSelectActivity.class, next).setup().get();
        assertNotNull(language.findViewById(ViewIds.languageDoneButton));
        assertNotNull(language.findViewById(ViewIds.englishLayout));
    }

    @Test
    public void aLaterLaunchOpensThePermissionScreenUntilMediaPermissionIsGrantedThenTheMainScreen() {
        // Setting "check_languagee" marks the language step as done, so the launch moves on to the
        // permission check.
        AdConfig.getInstance().writeFlag(app, "check_languagee", true);
        // Without media permission the splash opens the permission screen.
        assertEquals(G_Permission_Activity.class.getName(), launch().getComponent().getClassName());

        // Once READ_MEDIA_VIDEO is granted, the same launch goes straight to the main screen.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        assertEquals(G_MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aNonNumericRemoteCountIsSkippedAndTheLaunchGoesOn() {
        // A count value that does not parse as a number must not stop the launch; the usual first
        // screen still opens.
        FirebaseRemoteConfig.values.put("ad_ginter_max_inter_ads_show", "two");
        assertEquals(Fest_Cale_LanguageSelectActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theUpdateDialogOfALaterLaunchBelongsToItsNewSplash() {
        // "yes" under "ad_updatenow" makes the splash show the update dialog.
        FirebaseRemoteConfig.values.put("ad_updatenow", "yes");
        ActivityController<G_Launch_SplashActivity> first = Robolectric.buildActivity(G_Launch_SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.update).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first splash is fully destroyed before the second is built, so the dialog cannot
        // belong to it.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(G_Launch_SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The dialog's context wraps the second splash activity, so it is shown in the activity
        // that is still alive.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
