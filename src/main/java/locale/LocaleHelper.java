package locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language chosen on the language screen and gives screens a context in it. Until a
 * language is chosen, contexts keep the device's language.
 */
public abstract class LocaleHelper {
    private static final String PREFS_NAME = "LocalePref";
    private static final String KEY_LANGUAGE = "selected_language";

    /**
     * Saves lang as the app's language and returns a context set to it.
     */
    public static Context createLocaleContext(Context context, String lang) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a later
        // wrapContext already sees lang.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, lang).apply();
        return withLanguage(context, lang);
    }

    /**
     * Returns the base context set to the saved language, or the context itself when none is saved.
     */
    public static Context wrapContext(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lang = prefs.getString(KEY_LANGUAGE, null);
        // With no saved language, the argument itself is returned and keeps the device's language.
        return lang == null ? context : withLanguage(context, lang);
    }

    /**
     * Same as wrapContext.
     */
    public static Context applyLocale(Context context) {
        return wrapContext(context);
    }

    private static Context withLanguage(Context context, String lang) {
        // new Locale does not check the code, so an unknown lang still yields a context.
        Locale locale = new Locale(lang);
        // The configuration is copied, so only the returned context changes and the given
        // context's resources stay as they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
