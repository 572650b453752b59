// Stand-in for a Google Mobile Ads SDK internal type (no registry serves the SDK).
package app.ads2;

interface PhysicalClickListener {
    void onPhysicalClick();

    void onAdImpression();
}
