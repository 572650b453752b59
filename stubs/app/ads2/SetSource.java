// Stand-in for the Google Mobile Ads SDK's internal service component (no registry serves the SDK).
package app.ads2;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Each get makes a new set of every add-source's value and every element of each addAll-source. */
final class SetSource implements Source {
    private final List<Source> adds;
    private final List<Source> addAlls;

    SetSource(List<Source> adds, List<Source> addAlls) {
        this.adds = adds;
        this.addAlls = addAlls;
    }

    static SetSourceBuilder builder(int adds, int addAlls) {
        return new SetSourceBuilder(adds, addAlls);
    }

    @Override
    public Object get() {
        Set<Object> set = new LinkedHashSet<>();
        for (Source source : adds) {
            set.add(source.get());
        }
        for (Source source : addAlls) {
            set.addAll((Collection<?>) source.get());
        }
        return set;
    }
}
