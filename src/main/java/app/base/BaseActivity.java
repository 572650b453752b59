package app.base;

import app.activity.HostActivity;

/**
 * The base of the app's screens.
 */
public abstract class BaseActivity extends HostActivity {
    /**
     * Hook for a permission's answer; screens override it.
     */
    public void onPermissionResult(boolean granted, String permission) {
    }
}
