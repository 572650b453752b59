// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves: the error
// that every load of the stand-ins reports, since no ad ever fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The failure every stand-in load reports (code 3 is the SDK's "no fill"). */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill");
    }
}
