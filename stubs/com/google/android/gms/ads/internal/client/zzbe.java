// Stand-in for the Google Mobile Ads SDK's internal remote click delegate.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbe {
    void zzb() throws RemoteException;
}
