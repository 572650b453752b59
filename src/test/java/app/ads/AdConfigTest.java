/*
 * Checks that AdConfig flags persist beyond the instance that wrote them: a flag written through
 * one instance is read back through another.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void aFlagWrittenThroughOneInstanceIsReadByAnother() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag reads false before any write, so the true read later can only come from the
        // write in between.
        assertFalse(new AdConfig(context).readFlag(context, "check_languagee"));
        new AdConfig(context).writeFlag(context, "check_languagee", true);
        assertTrue(new AdConfig(context).readFlag(context, "check_languagee"));
    }
}
