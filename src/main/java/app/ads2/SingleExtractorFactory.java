/*
 * Supplies exactly one FormatExtractor for every request.
 */
package app.ads2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/** A factory that creates a single extractor. */
public final class SingleExtractorFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // A new extractor is created on each call.
        return new Extractor[]{new FormatExtractor()};
    }

    @Override
    public final Extractor[] createExtractors() {
        // Delegates with a null Uri and map, which the two-argument form ignores.
        return createExtractors(null, null);
    }
}
