// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.Arrays;
import java.util.List;

/** Holds the ten hubs in the order given. */
final class EventHubBundle {
    final List<Object> hubs;

    EventHubBundle(ClickEventHub click, AppEventHub appEvent, FailureEventHub failure, ImpressionEventHub impression, LifecycleEventHub lifecycle, AppOpenEventHub appOpen, AdapterEventHub adapter, VideoEventHub video, PlaybackEventHub playback, ShownEventHub shown) {
        hubs = Arrays.asList(click, appEvent, failure, impression, lifecycle, appOpen, adapter, video, playback, shown);
    }
}
