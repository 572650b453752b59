/*
 * Checks the rate dialog's two buttons against a real activity. Close only dismisses it. Rate now
 * thanks the user, records the rating in the default preferences under "firsttime", opens the
 * store listing and dismisses. When no store app can take a market: link, it falls back to the web
 * listing.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private Activity activity;
    private SharedPreferences prefs;
    private String listing;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The listing path is built from the package name, as both the market: and the web links
        // must be.
        listing = "details?id=" + activity.getPackageName();
    }

    /**
     * Builds a new dialog and shows it, so each click starts from a visible dialog.
     */
    private RateDialog shown() {
        RateDialog dialog = new RateDialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void closeOnlyDismissesAndRateNowCountsOpensTheStoreListingAndDismisses() {
        RateDialog dialog = shown();
        dialog.findViewById(ViewIds.rateCloseButton).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After Close nothing is started and the counter keeps its default of 0.
        assertEquals(0, prefs.getInt("firsttime", 0));

        dialog = shown();
        dialog.findViewById(ViewIds.rateNowButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Thanks For Rating", ShadowToast.getTextOfLatestToast());
        // Rate now took the counter from 0 to 1.
        assertEquals(1, prefs.getInt("firsttime", 0));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://" + listing, store.getDataString());
    }

    @Test
    public void withoutAStoreAppRateNowOpensTheWebListingAndTheCounterStaysAtOne() {
        // commit() writes synchronously, so the dialog sees the counter at 1 when it is created.
        prefs.edit().putInt("firsttime", 1).commit();
        // Stands in for a device without a store app: market: intents throw
        // ActivityNotFoundException, and every other intent reaches the real activity, where the
        // shadow records it.
        Context noStoreApp = new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                if ("market".equals(intent.getScheme())) {
                    throw new ActivityNotFoundException();
                }
                super.startActivity(intent);
            }
        };

        RateDialog dialog = new RateDialog(noStoreApp);
        dialog.show();
        dialog.findViewById(ViewIds.rateNowButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://play.google.com/store/apps/" + listing, shadowOf(activity).getNextStartedActivity().getDataString());
        // Starting from 1, the click leaves the counter at 1.
        assertEquals(1, prefs.getInt("firsttime", 0));
    }
}
