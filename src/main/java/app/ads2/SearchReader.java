package app.ads2;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

/** Reads around the input's position and says where the search target lies from there. */
public interface SearchReader {
    /**
     * Reads from the input's current position; the result's type follows SearchResult's codes.
     */
    SearchResult search(ExtractorInput input, long searchTarget) throws IOException;

    /** Called once a search ends. */
    default void onSearchFinished() {}
}
