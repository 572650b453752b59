/*
 * Shows a short toast; call it from a thread with a Looper, such as the main thread.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows plain short toasts.
 */
public abstract class ToastHelper {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
