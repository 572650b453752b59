/*
 * Layout resource id that ToastMaker inflates as the custom view of every toast.
 */
package app.toast;

public abstract class ToastLayoutIds {
   public static int toastLayout = 2131558617; // layout
}
