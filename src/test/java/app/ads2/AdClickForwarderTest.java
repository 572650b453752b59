/*
 * Checks that AdClickForwarder passes ad clicks and physical clicks to its delegate but not
 * impressions, ignores calls made before a delegate is set, and logs a delegate's RemoteException
 * under the tag "Ads".
 */
package app.ads2;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdClickForwarderTest {
    @Test
    public void forwardsBothClicksToTheDelegateAndLogsItsRemoteErrors() {
        AdClickForwarder forwarder = new AdClickForwarder();
        // With no delegate set, this call must complete without an exception.
        forwarder.onAdClicked();

        int[] calls = {0};
        forwarder.setDelegate(() -> calls[0]++);
        forwarder.onAdClicked();
        forwarder.onPhysicalClick();
        forwarder.onAdImpression();
        // Two counted calls: onAdClicked and onPhysicalClick; onAdImpression does not reach the
        // delegate.
        assertEquals(2, calls[0]);

        forwarder.setDelegate(() -> { throw new RemoteException("gone"); });
        forwarder.onAdClicked();
        forwarder.onPhysicalClick();
        // Each failing call is caught and logged once, giving two log entries.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }
}
