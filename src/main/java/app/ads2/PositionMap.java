package app.ads2;

/** The seek map a SeekingExtractor hands out. */
public interface PositionMap {
}
