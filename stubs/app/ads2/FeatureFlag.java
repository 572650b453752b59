// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

/** A flag whose value the flag store (zzba) answers. */
public final class FeatureFlag {
    public volatile Object value;

    public FeatureFlag(Object value) {
        this.value = value;
    }
}
