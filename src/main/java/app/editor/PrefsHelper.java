/*
 * Reads and writes a few screen measures in one private SharedPreferences file, each under its own
 * key, through static methods that share one lookup helper. Saves go through apply, so they return
 * at once and the write happens in the background.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's stored screen measures.
 */
public abstract class PrefsHelper {
    private static final String PREFS = "editor_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt("keyboard_height", height).apply();
    }

    public static void saveNavigationHeight(Context context, int height) {
        prefs(context).edit().putInt("navigation_height", height).apply();
    }

    public static int getNavigationHeight(Context context) {
        // Gives 0 when no navigation height has been saved yet.
        return prefs(context).getInt("navigation_height", 0);
    }

    /**
     * A stored flag; false until something stores true.
     */
    public static boolean isNotchScreen(Context context) {
        return prefs(context).getBoolean("notch_screen", false);
    }
}
