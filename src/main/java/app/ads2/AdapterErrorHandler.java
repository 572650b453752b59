package app.ads2;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.common.base.Function;

/** Handles the error of an ad adapter call. */
public final class AdapterErrorHandler implements Function {

    /** The adapter's name. */
    public final String adapterName;

    public AdapterErrorHandler(String adapterName) {
        this.adapterName = adapterName;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        // Only the name is logged, not the throwable. Returning null turns the failure into a null
        // result.
        zzm.zzg("Error calling adapter: ".concat(String.valueOf(adapterName)));
        return null;
    }
}
