package com.valvanex.hidephotovideo.tools.FireDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language.Fest_Cale_LanguageSelectActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class G_Launch_SplashActivityTest {
    @Test
    public void theLauncherReachesTheFirstScreenWithItsViews() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(G_Launch_SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Fest_Cale_LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity language = Robolectric.buildActivity(Fest_Cale_LanguageSelectActivity.class, next).setup().get();
        assertNotNull(language.findViewById(ViewIds.languageDoneButton));
        assertNotNull(language.findViewById(ViewIds.englishLayout));
    }
}
