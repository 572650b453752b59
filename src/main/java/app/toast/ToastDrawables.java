/*
 * Drawable resource ids: one icon for each kind of toast, plus the shared background, which
 * ToastResources casts to a nine-patch.
 */
package app.toast;

public abstract class ToastDrawables {
   public static int successIcon = 2131231251; // drawable
   public static int infoIcon = 2131231253; // drawable
   public static int errorIcon = 2131231256; // drawable
   public static int warningIcon = 2131231257; // drawable
   public static int toastBackground = 2131231368; // drawable
}
