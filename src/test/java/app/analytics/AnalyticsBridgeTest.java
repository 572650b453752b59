/*
 * Checks which boolean AnalyticsBridge passes to SessionBridgeCore for each call. A recording core
 * keeps the flags in call order and returns a fixed bundle, so the test can check both the flags
 * and the bundle returned.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sessions.SessionBridgeCore;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    /** Records the flag of each call that takes one. */
    private static class RecordingCore extends SessionBridgeCore {
        /**
         * The flags of all calls, in the order the bridge made them.
         */
        final List<Boolean> flags = new ArrayList<>();
        final Bundle defaults = new Bundle();

        @Override
        public Bundle updateDefaultParams(Bundle params, boolean returnParams) {
            flags.add(returnParams);
            // A fixed bundle, so the bridge's return value can be checked by identity.
            return defaults;
        }

        @Override
        public void setUserProperty(String name, String value, Object origin, boolean fromApp) {
            flags.add(fromApp);
        }
    }

    @Test
    public void passesTheFlagEachCallStandsFor() {
        RecordingCore core = new RecordingCore();
        AnalyticsBridge bridge = new AnalyticsBridge(core);
        bridge.setDefaultParams(new Bundle());
        assertSame(core.defaults, bridge.getDefaultParams(new Bundle()));
        bridge.setUserProperty("name", "value", "app");
        // setDefaultParams passes false, getDefaultParams passes true and returns the core's
        // bundle, and setUserProperty passes true.
        assertEquals(Arrays.asList(false, true, true), core.flags);
    }
}
