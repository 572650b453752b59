/*
 * Thin facade over a SessionBridgeCore: every method hands its arguments straight to the core and
 * returns the core's result. Event logging, user properties, session and screen queries, default
 * parameters and listeners all live in the core. An instance is either built around a supplied
 * core or obtained through create, which goes through SessionBridgeCore.getInstance.
 */
package app.analytics;

import events.AnalyticsListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import sessions.SessionBridgeCore;

public class AnalyticsBridge {
    private final SessionBridgeCore core;

    /**
     * Adds nothing to AnalyticsListener; it gives callers of addListener a type nested in this
     * bridge.
     */
    public interface Listener extends AnalyticsListener {}
    public AnalyticsBridge(SessionBridgeCore core) {
        this.core = core;
    }

    /**
     * Constructs nothing here: the result is the bridge that the core from
     * SessionBridgeCore.getInstance returns from getBridge.
     */
    public static AnalyticsBridge create(Context context, String packageName, String versionName, String installerPackage, Bundle extras) {
        return SessionBridgeCore.getInstance(context, packageName, versionName, installerPackage, extras).getBridge();
    }

    public void logEvent(String eventName) {
        core.logEvent(eventName);
    }

    public void logEventWithParams(String eventName, String eventOrigin, Bundle params) {
        core.logEventWithParams(eventName, eventOrigin, params);
    }

    public void setUserId(String userId) {
        core.setUserId(userId);
    }

    public long getSessionCount() {
        return core.getSessionCount();
    }

    public String getSessionId() {
        return core.getSessionId();
    }

    public String getAppInstanceId() {
        return core.getAppInstanceId();
    }

    public List getUserProperties(String origin, String property) {
        return core.getUserProperties(origin, property);
    }

    public String getFirebaseInstanceId() {
        return core.getFirebaseInstanceId();
    }

    public String getCurrentScreen() {
        return core.getCurrentScreen();
    }

    public String getCurrentScreenClass() {
        return core.getCurrentScreenClass();
    }

    public int getEventCount(String eventName) {
        return core.getEventCount(eventName);
    }

    public Map getConversions(String conversionSource, String eventName, boolean includeConversions) {
        return core.getConversions(conversionSource, eventName, includeConversions);
    }

    public void logScreenEvent(String eventName, String eventOrigin, Bundle params) {
        core.logScreenEvent(eventName, eventOrigin, params);
    }

    /**
     * Setting and reading share one core call, updateDefaultParams, and the boolean picks the
     * mode. It is false here, where the returned Bundle is dropped, and true in getDefaultParams,
     * which returns it.
     */
    public void setDefaultParams(Bundle params) {
        core.updateDefaultParams(params, false);
    }

    public Bundle getDefaultParams(Bundle params) {
        return core.updateDefaultParams(params, true);
    }

    public void addListener(Listener listener) {
        core.addListener(listener);
    }

    public void onAppOpen(Bundle extras) {
        core.onAppOpen(extras);
    }

    public void onAppClose(Bundle extras) {
        core.onAppClose(extras);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        core.setCurrentScreen(activity, screenName, screenClass);
    }

    /**
     * The core's setUserProperty takes a fourth boolean, which this bridge always passes as true,
     * so callers cannot choose it.
     */
    public void setUserProperty(String name, String value, Object origin) {
        core.setUserProperty(name, value, origin, true);
    }
}
