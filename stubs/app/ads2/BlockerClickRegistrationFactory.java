// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.Collections;

/** Its registrations go in through addAll, so it yields a collection (empty). */
final class BlockerClickRegistrationFactory extends PlainFactory {
    BlockerClickRegistrationFactory(Object... inputs) {
        super(Collections::emptySet);
    }
}
