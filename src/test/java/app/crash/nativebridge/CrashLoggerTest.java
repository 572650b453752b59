/*
 * Checks that CrashLogger writes info and error lines under the "FirebaseCrashlytics" tag by
 * default. Debug lines are written only once the tag is made loggable at debug level, and verbose
 * lines stay dropped at that level.
 */
package app.crash.nativebridge;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        // Collects each entry under the tag as "level:message" so the order and levels can be
        // compared in one list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            lines.add(item.type + ":" + item.msg);
        }
        return lines;
    }

    @Test
    public void writesFromInfoUpAndBelowOnlyWhenTheTagAllows() {
        CrashLogger logger = CrashLogger.getLogger();
        logger.debug("d");
        logger.info("i");
        logger.error("e", new IllegalStateException());
        // With default loggability the debug line is dropped and the info and error lines are
        // kept.
        assertEquals(List.of(Log.INFO + ":i", Log.ERROR + ":e"), logged());

        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG);
        logger.debug("d");
        logger.verbose("v");
        // Allowing DEBUG lets the debug line through, while verbose is below that level and stays
        // dropped.
        assertEquals(List.of(Log.INFO + ":i", Log.ERROR + ":e", Log.DEBUG + ":d"), logged());
    }
}
