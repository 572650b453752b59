package app.ads2;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.function.Consumer;

/** 把转发的信号写入 Bundle */
public final class SignalBundleFiller implements Consumer {
    private final JSONObject forwardedSignals;
    private final JSONObject commonSignals;

    public SignalBundleFiller(final JSONObject forwardedSignals,
                              final JSONObject commonSignals) {
        this.forwardedSignals = forwardedSignals;
        this.commonSignals = commonSignals;
    }

    /** 存在时把两组信号以字符串写入 Bundle */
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
