/*
 * Checks TopicsPersonalizationHandler against the shared ad settings. It sets the topics
 * personalization choice only when its feature flag is on and the map carries a non-empty value.
 * The value "TRUE" gives true, and "yes" gives false.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.internal.zzu;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsPersonalizationHandlerTest {
    /**
     * The settings come from a process-wide object, so the test resets both the flag and the
     * setting afterwards.
     */
    private final zzu.Settings settings = zzu.zzo().settings();

    @After
    public void reset() {
        FeatureFlags.TOPICS_AD_PERSONALIZATION.value = Boolean.FALSE;
        settings.topicsAdPersonalizationAllowed = null;
    }

    private static Map<String, String> allowed(String value) {
        return Collections.singletonMap("is_topics_ad_personalization_allowed", value);
    }

    @Test
    public void setsTheChoiceOnlyWhenTheFlagIsOnAndAValueIsGiven() {
        TopicsPersonalizationHandler handler = new TopicsPersonalizationHandler();
        handler.handle(allowed("true"));
        // With the flag off, even a valid value is ignored.
        assertNull(settings.topicsAdPersonalizationAllowed);

        FeatureFlags.TOPICS_AD_PERSONALIZATION.value = Boolean.TRUE;
        handler.handle(Collections.emptyMap());
        handler.handle(allowed(""));
        // A missing key and an empty value both leave the setting unset.
        assertNull(settings.topicsAdPersonalizationAllowed);

        handler.handle(allowed("TRUE"));
        // Upper-case "TRUE" still gives true.
        assertEquals(Boolean.TRUE, settings.topicsAdPersonalizationAllowed);
        handler.handle(allowed("yes"));
        // Any other word, such as "yes", gives false.
        assertEquals(Boolean.FALSE, settings.topicsAdPersonalizationAllowed);
    }
}
