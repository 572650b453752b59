// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.ArrayList;
import java.util.List;

/** The counts given to SetSource.builder size its two lists. */
final class SetSourceBuilder {
    private final List<Source> adds;
    private final List<Source> addAlls;

    SetSourceBuilder(int adds, int addAlls) {
        this.adds = new ArrayList<>(adds);
        this.addAlls = new ArrayList<>(addAlls);
    }

    void add(Source source) {
        adds.add(source);
    }

    void addAll(Source source) {
        addAlls.add(source);
    }

    Source build() {
        return new SetSource(new ArrayList<>(adds), new ArrayList<>(addAlls));
    }
}
