// Stand-in for the Google Mobile Ads AdMob adapter, which no registry serves. The code uses it only
// as the key of a request's network extras; it adapts nothing.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
