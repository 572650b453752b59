package app.ads2;

/**
 * One step of a search. Type -3 ends the search at the position tried, -2 says the target lies
 * after (time, position), -1 that it lies before it; any other type means found at position.
 */
public final class SearchResult {
    private final int type;
    private final long time;
    private final long position;

    /**
     * For types -2 and -1, time and position give the new bound of the window; for any type but
     * -3, -2 and -1, position is the match.
     */
    public SearchResult(int type, long time, long position) {
        this.type = type;
        this.time = time;
        this.position = position;
    }

    public static int typeOf(SearchResult result) {
        return result.type;
    }

    public static long timeOf(SearchResult result) {
        return result.time;
    }

    public static long positionOf(SearchResult result) {
        return result.position;
    }
}
