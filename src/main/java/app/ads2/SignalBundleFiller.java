package app.ads2;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.function.Consumer;

/** Writes the forwarded signals into a Bundle. */
public final class SignalBundleFiller implements Consumer {
    private final JSONObject forwardedSignals;
    private final JSONObject commonSignals;

    public SignalBundleFiller(final JSONObject forwardedSignals,
                              final JSONObject commonSignals) {
        this.forwardedSignals = forwardedSignals;
        this.commonSignals = commonSignals;
    }

    /** Writes each of the two signal sets that is present into the Bundle as a string. */
    @Override
    public final void accept(Object obj) {
        // Anything other than a Bundle throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        // A null object writes nothing, so any existing value under that key stays. Otherwise each
        // object is stored as its compact JSON text.
        if (forwardedSignals != null) {
            bundle.putString("fwd_cld", forwardedSignals.toString());
        }
        if (commonSignals != null) {
            bundle.putString("fwd_common_cld", commonSignals.toString());
        }
    }
}
