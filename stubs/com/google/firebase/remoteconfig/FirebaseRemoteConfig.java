// Stand-in for Firebase Remote Config, which no registry serves. Its fetch completes successfully
// on the main looper with no values, so every getString answers "" and the code keeps its
// defaults, unless a test puts values into `values`. It never contacts a server.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The fetched values by key; empty unless a test fills it. */
    public static final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The settings change nothing: there is no fetch to throttle. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * The fetch that also applies the values. Its result tells whether values were updated:
     * never, as no values arrive.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(Boolean.FALSE));
        return source.getTask();
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }
}
