/*
 * Reads is_topics_ad_personalization_allowed from the params and passes it to the settings object,
 * but only while the topics feature flag is on.
 */
package app.ads2;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzu;

import java.util.Map;

final class TopicsPersonalizationHandler implements ParamsHandler {

    @Override
    public final void handle(Map map) {
        FeatureFlag flag = FeatureFlags.TOPICS_AD_PERSONALIZATION;

        if (((Boolean) zzba.zzc().get(flag)).booleanValue()) {
            if (map.isEmpty()) {
                return;
            }
            String value = (String) map.get("is_topics_ad_personalization_allowed");
            // An absent or empty value leaves the setting unchanged. Any text other than "true" in
            // any letter case parses to false.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            boolean allowed = Boolean.parseBoolean(value);
            zzu.zzo().settings().zzJ(allowed);
        }
    }
}
