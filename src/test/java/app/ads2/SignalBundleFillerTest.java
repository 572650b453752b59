/*
 * Checks that SignalBundleFiller writes the JSON text of each signal it is given into the bundle,
 * and that a null signal leaves the bundle's existing value alone.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignalBundleFillerTest {
    @Test
    public void storesTheJsonTextOfEachSignalGiven() throws Exception {
        Bundle bundle = new Bundle();
        // A value already present under the second signal's key, to show that the null signal does
        // not overwrite it.
        bundle.putString("fwd_common_cld", "kept");
        new SignalBundleFiller(new JSONObject().put("a", 1), null).accept(bundle);
        // The JSON is stored as compact text.
        assertEquals("{\"a\":1}", bundle.getString("fwd_cld"));
        assertEquals("kept", bundle.getString("fwd_common_cld"));
    }
}
