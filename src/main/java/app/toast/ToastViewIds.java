/*
 * View ids that ToastMaker looks up in the inflated toast layout, for the icon and for the
 * message.
 */
package app.toast;

public abstract class ToastViewIds {
   public static int iconView = 2131362712; // id
   public static int messageView = 2131362714; // id
}
