/*
 * Checks SeekingExtractor's search step by step. A stub reader records each search target and
 * answers with queued SearchResults, and every input reports full reads from a given position.
 * Each searchForPosition call either returns 1 with the next seek in the holder or returns 0 when
 * the search is over.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;

public class SeekingExtractorTest {
    private final Deque<SearchResult> results = new ArrayDeque<>();
    private final List<Long> targets = new ArrayList<>();
    private final PositionHolder holder = new PositionHolder();

    private SeekingExtractor extractor(long floorPosition, int tailThreshold) {
        SearchReader reader = (input, searchTarget) -> {
            targets.add(searchTarget);
            return results.remove();
        };
        // The converter doubles the target, so startSearchAt(7) reaches the reader as 14.
        return new SeekingExtractor(target -> target * 2, reader, 100, 0, 0, 100, floorPosition, 1_000_000, tailThreshold) {};
    }

    private int searchFrom(SeekingExtractor extractor, long position) throws Exception {
        // The stub source reports every requested length as read, so input can be consumed from
        // any start position up to 1,000,000.
        return extractor.searchForPosition(new DefaultExtractorInput((buffer, offset, length) -> length, position, 1_000_000), holder);
    }

    @Test
    public void narrowsTheWindowSeekingFarAndSkippingNear() throws Exception {
        SeekingExtractor extractor = extractor(0, 1000);
        extractor.startSearchAt(7);
        assertEquals(1, searchFrom(extractor, 0));
        // No result is queued yet, so this first step is a seek to 500,000 without a read.
        assertEquals(500_000, holder.position);

        results.add(new SearchResult(-2, 30, 600_000));
        assertEquals(1, searchFrom(extractor, 500_000));
        // A type -2 result at 600,000 moves the next seek up to 800,000.
        assertEquals(800_000, holder.position);

        results.add(new SearchResult(-1, 40, 700_000));
        assertEquals(1, searchFrom(extractor, 800_000));
        // A type -1 result at 700,000 brings the next seek back to 650,000.
        assertEquals(650_000, holder.position);

        results.add(new SearchResult(0, 35, 660_000));
        assertEquals(0, searchFrom(extractor, 650_000));
        assertFalse(extractor.isSearching());
        // All three reads were given the same converted target, 7 × 2 = 14.
        assertEquals(List.of(14L, 14L, 14L), targets);

        extractor.startSearchAt(8);
        results.add(new SearchResult(-3, 0, 0));
        // After a new start, a type -3 result ends the search with 0.
        assertEquals(0, searchFrom(extractor, 400_000));
        assertFalse(extractor.isSearching());
    }

    @Test
    public void endsAtTheFloorOnceTheWindowIsWithinTheThreshold() throws Exception {
        // With the floor at 999,000, the window left is within the 1000 threshold.
        SeekingExtractor extractor = extractor(999_000, 1000);
        extractor.startSearchAt(7);
        assertTrue(extractor.isSearching());
        assertEquals(1, searchFrom(extractor, 0));
        // The first step seeks straight to the floor and ends the search.
        assertEquals(999_000, holder.position);
        assertFalse(extractor.isSearching());
    }
}
