package com.valvanex.hidephotovideo.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvanex.hidephotovideo.tools.FireDEMO.G_Launch_SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric as the system does: the launcher activity with the MAIN/LAUNCHER
 * intent, then each screen that it opens in turn. Prints each screen's activity and the texts that
 * it shows. The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.valvanex.hidephotovideo.tools", G_Launch_SplashActivity.class.getName());
        // This stops when a screen starts nothing further, or after ten screens, so screens that
        // open each other cannot loop forever.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // Only explicit intents can be followed: the class name comes from the intent's
            // component.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // This runs main-looper tasks posted up to 3 seconds ahead, so a screen that opens the
            // next one after a delay has done so.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("== " + screen.getName());
            printTexts(activity.getWindow().getDecorView());
            // This takes the next started intent off the queue; it is null when none was started,
            // which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with their children, since nothing
        // of them shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
