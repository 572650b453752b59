/*
 * Searches an input for the byte position that matches a target, narrowing a floor/ceiling window
 * held in a SearchState. startSearchAt must run first to create that state from the seek map's
 * bounds. searchForPosition then loops: it skips short distances in place, or returns 1 with a
 * position in the PositionHolder when the caller must seek. Each reader result updates the floor,
 * updates the ceiling or ends the search, and resetSearch clears the state and notifies the
 * reader.
 */
package app.ads2;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

/**
 * Base class that searches an input for a target position.
 */
public abstract class SeekingExtractor {

    /** Runs one search step on the input. */
    protected final SearchReader reader;

    /** The seek map. */
    protected final SearchPositionMap seekMap;

    /** The current search state. */
    protected SearchState currentSearch;
    /**
     * Window width in bytes at or below which the search stops and settles on the floor position.
     */
    private final int tailThreshold;


    /**
     * The seek map receives 0 in the slot after duration; the ignored argument is not stored.
     */
    protected SeekingExtractor(TimeConverter converter, SearchReader reader, long duration, long ignored, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int tailThreshold) {
        this.reader = reader;
        this.tailThreshold = tailThreshold;
        seekMap = new SearchPositionMap(converter, duration, 0L, floorTime, ceilingTime, floorPosition, ceilingPosition);
    }

    /**
     * Returns 0 when the input is already at position. Otherwise it stores position in the holder
     * and returns 1, so the caller seeks there.
     */
    protected static final int resolveTargetPosition(ExtractorInput input, long position, PositionHolder holder) {
        if (position == input.getPosition())
            return 0;
        holder.position = position;
        return 1;
    }

    /**
     * Only forward moves of up to 262144 (256 KiB) are done by skipping. Backward or farther moves
     * return false and leave the input alone. The input must be a DefaultExtractorInput.
     */
    protected static final boolean trySkipTo(ExtractorInput input, long position) throws IOException {
        long distance = position - input.getPosition();
        if (distance < 0L)
            return false;
        // Example: from 1000 to 200000 the distance is 199000, which is skipped; to 300000 it is
        // 299000, over the limit, so the method returns false.
        if (distance <= 262144L) {
            ((DefaultExtractorInput) input).skipFully((int)distance, false);
            return true;
        }
        return false;
    }

    /**
     * Must follow startSearchAt, because checkNotNull throws when no search is active. Loops until
     * a result needs a seek or ends the search, and returns 0 or 1 as resolveTargetPosition does.
     */
    public final int searchForPosition(ExtractorInput input, PositionHolder holder) throws IOException{
        for (; ; ) {
            SearchState search = currentSearch;
            Assertions.checkNotNull(search);
            long floor = search.floorPosition;
            long ceiling = search.ceilingPosition;
            long next = search.nextPosition;
            // Example: floor 10000, ceiling 10100, threshold 200. The width is 100, which is at
            // most 200, so the search ends at the floor.
            if (ceiling - floor <= tailThreshold) {
                resetSearch(false, floor);
                return resolveTargetPosition(input, floor, holder);
            }
            // The probe is behind the reader or too far ahead, so it is handed to the caller as a
            // seek; the same state resumes on the next call.
            if (!trySkipTo(input, next))
                return resolveTargetPosition(input, next, holder);
            // Peeking has to restart at the probe position that was just reached.
            input.resetPeekPosition();
            SearchResult result = reader.search(input, search.searchTarget);
            int type = SearchResult.typeOf(result);
            // Type -3 ends the search at the probe position.
            if (type == -3) {
                resetSearch(false, next);
                return resolveTargetPosition(input, next, holder);
            }
            // Type -2 moves the floor to the result's time and position, then probes again without
            // returning.
            if (type == -2) {
                SearchState.updateFloor(search, SearchResult.timeOf(result), SearchResult.positionOf(result));
                continue;
            }
            // Any type other than -1, -2 and -3 ends the search at the result's position, skipping
            // there first when it is close enough.
            if (type != -1) {
                trySkipTo(input, SearchResult.positionOf(result));
                resetSearch(true, SearchResult.positionOf(result));
                return resolveTargetPosition(input, SearchResult.positionOf(result), holder);
            }
            // Type -1 moves the ceiling to the result and the loop probes again.
            SearchState.updateCeiling(search, SearchResult.timeOf(result), SearchResult.positionOf(result));
        }
    }

    public final PositionMap getSeekMap() {
        return seekMap;
    }

    /**
     * Clears the current search so that isSearching turns false, then notifies the reader.
     */
    protected final void resetSearch(boolean found, long position) {
        currentSearch = null;
        reader.onSearchFinished();
    }

    /**
     * Keeps the running search if it already has this target. Otherwise it starts a new one
     * spanning the seek map's full floor-to-ceiling time and position range.
     */
    public final void startSearchAt(long target) {
        SearchState search = currentSearch;
        if (search == null || search.target != target) {
            SearchPositionMap map = seekMap;
            currentSearch = new SearchState(target, map.toSearchTarget(target), 0L, SearchPositionMap.floorTime(map), SearchPositionMap.ceilingTime(map), SearchPositionMap.floorPosition(map), SearchPositionMap.ceilingPosition(map));
        }
    }

    public final boolean isSearching() {
        return currentSearch != null;
    }
}
