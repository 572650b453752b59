/*
 * Color resource ids that ToastMaker resolves through ToastResources.getColor for each kind of
 * toast's background and text.
 */
package app.toast;

public abstract class ToastColors {
   public static int defaultTextColor = 2131099728; // color
   public static int infoColor = 2131099773; // color
   public static int warningColor = 2131099795; // color
   public static int successColor = 2131100480; // color
   public static int errorColor = 2131100498; // color
}
