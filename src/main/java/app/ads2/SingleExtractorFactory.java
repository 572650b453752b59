package app.ads2;

import android.net.Uri;

import java.util.Map;

/** 只创建一个提取器的工厂 */
public final class SingleExtractorFactory implements ExtractorProvider {

    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        // Ignores uri and map and returns a fresh extractor on every call.
        return new StreamExtractor[]{new FormatExtractor()};
    }
}
