/*
 * Checks that DeferredNativeComponent answers with empty values until a real native component is
 * delivered through a DeferredProvider. Sessions opened before delivery are queued and opened on
 * the component once it arrives. After delivery every call is forwarded directly to the component.
 */
package app.crash.nativebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import deferred.DeferredProvider;
import report.CrashSessionInfo;

@RunWith(RobolectricTestRunner.class)
public class DeferredNativeComponentTest {
    @Test
    public void answersEmptyUntilDeliveryThenForwardsAndOpensQueuedSessions() {
        List<String> opened = new ArrayList<>();
        // The stub records the id of each opened session and answers true for both checks, so
        // forwarded calls differ from the empty answers.
        NativeComponentBridge component = new NativeComponentBridge() {
            public NativeCrashFiles getFilesForSession(String sessionId) { return null; }
            public boolean hasCrashedNative() { return true; }
            public boolean hasSessionFiles(String sessionId) { return true; }
            public void openSession(String sessionId, String name, long timestamp, CrashSessionInfo info) { opened.add(sessionId); }
        };
        DeferredProvider provider = new DeferredProvider();
        DeferredNativeComponent deferred = new DeferredNativeComponent(provider);

        // Before delivery, the files object is not null but has no session file, and both checks
        // read false.
        assertNull(deferred.getFilesForSession("s").getSessionFile());
        assertFalse(deferred.hasCrashedNative());
        assertFalse(deferred.hasSessionFiles("s"));
        deferred.openSession("early", "app", 1L, new CrashSessionInfo());
        // An early open is held back rather than dropped.
        assertTrue(opened.isEmpty());

        provider.provide(() -> component);
        // Delivery replays the queued open on the real component.
        assertEquals(List.of("early"), opened);
        // This null now comes from the stub, showing that the call was forwarded.
        assertNull(deferred.getFilesForSession("s"));
        assertTrue(deferred.hasCrashedNative());
        assertTrue(deferred.hasSessionFiles("s"));
        deferred.openSession("late", "app", 2L, new CrashSessionInfo());
        // A later open goes straight to the component, after the replayed one.
        assertEquals(List.of("early", "late"), opened);
    }
}
