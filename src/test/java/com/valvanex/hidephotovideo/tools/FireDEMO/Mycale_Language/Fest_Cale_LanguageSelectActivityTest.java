/*
 * Follows the language screen when the splash opens it. Choosing French moves the tick, and Done
 * records that a language was chosen, passes the splash flag on to the permission screen and
 * finishes. The permission screen then shows its texts in French.
 */
package com.valvanex.hidephotovideo.tools.FireDEMO.Mycale_Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdConfig;
import app.resources.ViewIds;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_Permission_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Fest_Cale_LanguageSelectActivityTest {
    /**
     * This is the application that Robolectric creates for the test, and both the intents and the
     * preference checks use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetPreferencesOfEarlierTests() {
        // Drops the prefs field of the AdConfig that getOrCreate returns, so this test does not
        // reuse a preferences object held from an earlier test.
        AdConfig.getOrCreate(app).prefs = null;
    }

    @Test
    public void aChosenLanguageIsKeptAndDoneLeadsFromTheSplashToThePermissionScreen() {
        // The isfromsplash extra selects the route whose Done button leads on to the permission
        // screen.
        Intent fromSplash = new Intent(app, Fest_Cale_LanguageSelectActivity.class).putExtra("isfromsplash", true);
        Activity language = Robolectric.buildActivity(Fest_Cale_LanguageSelectActivity.class, fromSplash).setup().get();

        language.findViewById(ViewIds.frenchLayout).performClick();
        assertEquals(View.VISIBLE, language.findViewById(ViewIds.frenchTick).getVisibility());
        assertEquals(View.INVISIBLE, language.findViewById(ViewIds.englishTick).getVisibility());
        language.findViewById(ViewIds.languageDoneButton).performClick();

        // The key is spelled as the screen stores it, and it has to match exactly for the stored
        // true to be read.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("check_languagee", false));
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(G_Permission_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isfromsplash", false));
        assertTrue(language.isFinishing());
        // The permission screen is built from the very intent that was started, to show that the
        // chosen locale and the extra carry over.
        Activity permission = Robolectric.buildActivity(G_Permission_Activity.class, next).setup().get();
        assertEquals("fr", permission.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ViewGroup allow = permission.findViewById(ViewIds.permissionLayout);
        // The allow layout's first child holds the button label, and its parent's first child
        // holds the heading above it.
        assertEquals("Autoriser", ((TextView) allow.getChildAt(0)).getText().toString());
        assertEquals("Autoriser l'accès aux photos et vidéos", ((TextView) ((ViewGroup) allow.getParent()).getChildAt(0)).getText().toString());
    }
}
