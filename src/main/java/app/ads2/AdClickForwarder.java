/*
 * Sends both physical clicks and ad clicks to the same zzb call on a settable delegate, under the
 * instance lock so that setDelegate and the callbacks do not interleave. Impressions go nowhere,
 * and a RemoteException is caught and handed with a message to zzm.zzk instead of being thrown.
 */
package app.ads2;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.util.client.zzm;

/**
 * Forwards click events to a delegate.
 */
public final class AdClickForwarder implements zza, PhysicalClickListener {

    /**
     * Null until setDelegate is called; while it is null, both click callbacks do nothing.
     */
    private zzbe delegate;

    /** Tells the delegate about a physical click. */
    @Override
    public final synchronized void onPhysicalClick() {
        if (delegate != null) {
            try {
                delegate.zzb();
            } catch (RemoteException e) {
                zzm.zzk("Remote Exception at onPhysicalClick.", e);
            }
        }
    }

    /** Tells the delegate about an ad click. */
    @Override
    public final synchronized void onAdClicked() {
        if (delegate != null) {
            try {
                delegate.zzb();
            } catch (RemoteException e) {
                zzm.zzk("Remote Exception at onAdClicked.", e);
            }
        }
    }

    /**
     * Impressions are not passed on to the delegate.
     */
    @Override
    public final synchronized void onAdImpression() {}

    public final synchronized void setDelegate(zzbe delegate) {
        this.delegate = delegate;
    }
}
