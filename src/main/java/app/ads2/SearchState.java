package app.ads2;

/**
 * The window of one search. The next position tried is the middle of the window, so each update
 * narrows it; the times are not needed for that.
 */
public final class SearchState {
    final long target;
    final long searchTarget;
    long floorPosition;
    long ceilingPosition;
    long nextPosition;

    /**
     * ignored, floorTime and ceilingTime are not stored; only the positions decide the next try.
     */
    SearchState(long target, long searchTarget, long ignored, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition) {
        this.target = target;
        this.searchTarget = searchTarget;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        updateNext();
    }

    static void updateFloor(SearchState state, long time, long position) {
        state.floorPosition = position;
        state.updateNext();
    }

    static void updateCeiling(SearchState state, long time, long position) {
        state.ceilingPosition = position;
        state.updateNext();
    }

    private void updateNext() {
        // Floor plus half the width keeps the sum from overflowing. Example: floor 100 and ceiling
        // 301 give 100 + 100 = 200.
        nextPosition = floorPosition + (ceilingPosition - floorPosition) / 2;
    }
}
