// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

final class FeatureFlags {
    static final FeatureFlag TOPICS_AD_PERSONALIZATION = new FeatureFlag(Boolean.FALSE);
}
