/*
 * Holds the starting window of a seek search, as time and byte bounds, with the converter for its
 * target; the static getters read each bound of a given map.
 */
package app.ads2;

/** The full search window of a SeekingExtractor and the converter for its targets. */
public final class SearchPositionMap implements PositionMap {
    private final TimeConverter converter;
    private final long floorTime;
    private final long ceilingTime;
    private final long floorPosition;
    private final long ceilingPosition;

    /**
     * Only the converter and the four bounds are kept; duration and ignored are dropped.
     */
    public SearchPositionMap(TimeConverter converter, long duration, long ignored, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition) {
        this.converter = converter;
        this.floorTime = floorTime;
        this.ceilingTime = ceilingTime;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
    }

    public long toSearchTarget(long target) {
        // No clamping is done, so the converted value may fall outside the window.
        return converter.convert(target);
    }

    public static long floorTime(SearchPositionMap map) {
        return map.floorTime;
    }

    public static long ceilingTime(SearchPositionMap map) {
        return map.ceilingTime;
    }

    public static long floorPosition(SearchPositionMap map) {
        return map.floorPosition;
    }

    public static long ceilingPosition(SearchPositionMap map) {
        return map.ceilingPosition;
    }
}
