// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

final class RecorderVisibilityRegistrationFactory extends PlainFactory {
    RecorderVisibilityRegistrationFactory(Object... inputs) {}
}
