// Stand-in for Firebase Analytics' measurement core: it records nothing and answers 0, null or empty.
package sessions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsBridge;
import events.AnalyticsListener;

public class SessionBridgeCore {
    private static SessionBridgeCore instance;
    private final AnalyticsBridge bridge = new AnalyticsBridge(this);

    protected SessionBridgeCore() {
    }

    /** The one shared core; the arguments of later calls are not read. */
    public static synchronized SessionBridgeCore getInstance(Context context, String packageName, String versionName, String installerPackage, Bundle extras) {
        if (instance == null) {
            instance = new SessionBridgeCore();
        }
        return instance;
    }

    public AnalyticsBridge getBridge() {
        return bridge;
    }

    public void logEvent(String eventName) {
    }

    public void logEventWithParams(String eventName, String eventOrigin, Bundle params) {
    }

    public void setUserId(String userId) {
    }

    public long getSessionCount() {
        return 0;
    }

    public String getSessionId() {
        return null;
    }

    public String getAppInstanceId() {
        return null;
    }

    public List getUserProperties(String origin, String property) {
        return Collections.emptyList();
    }

    public String getFirebaseInstanceId() {
        return null;
    }

    public String getCurrentScreen() {
        return null;
    }

    public String getCurrentScreenClass() {
        return null;
    }

    public int getEventCount(String eventName) {
        return 0;
    }

    public Map getConversions(String conversionSource, String eventName, boolean includeConversions) {
        return Collections.emptyMap();
    }

    public void logScreenEvent(String eventName, String eventOrigin, Bundle params) {
    }

    /** With returnParams set it returns the (empty) default parameters, else null. */
    public Bundle updateDefaultParams(Bundle params, boolean returnParams) {
        return returnParams ? new Bundle() : null;
    }

    public void addListener(AnalyticsListener listener) {
    }

    public void onAppOpen(Bundle extras) {
    }

    public void onAppClose(Bundle extras) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
    }

    public void setUserProperty(String name, String value, Object origin, boolean fromApp) {
    }
}
